/*
 * Holds permission names as string constants in the nested permission class, so code can name them
 * by field rather than retyping each dotted string.
 */
package com.spark.huabang;

public final class Manifest {
    /**
     * Each value begins with com.spark.huabang, and as static final String literals they are
     * inlined wherever they are used.
     */
    public static final class permission {
        public static final String PUSH_PROVIDER = "com.spark.huabang.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.spark.huabang.permission.PUSH_WRITE_PROVIDER";
        public static final String PROCESS_PUSH_MSG = "com.spark.huabang.permission.PROCESS_PUSH_MSG";
        public static final String MESSAGE = "com.spark.huabang.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.spark.huabang.permission.MIPUSH_RECEIVE";

        public static final String C2D_MESSAGE = "com.spark.huabang.permission.C2D_MESSAGE";

    }


}
