/*
 * Declares an empty class with no fields or methods.
 */
package com.spark.huabang.adapter;

public class CateRightAdapter {
}
