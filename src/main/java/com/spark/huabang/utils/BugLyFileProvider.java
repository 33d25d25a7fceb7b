/*
 * Subclasses the support FileProvider without adding behaviour, giving a separate provider class
 * name.
 */
package com.spark.huabang.utils;

import android.support.v4.content.FileProvider;

public class BugLyFileProvider extends FileProvider {
}
