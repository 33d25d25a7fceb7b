// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), not served on Maven Central: only the members this app calls.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
}
