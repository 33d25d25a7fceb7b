/*
 * Global flags: DEBUG is a compile-time constant, while IsCheck is a mutable static that any code
 * can change at runtime.
 */
package com.spark.huabang.utils;

public class AppConfig {
    public static final boolean DEBUG = true;
    public static boolean IsCheck = false;
}
