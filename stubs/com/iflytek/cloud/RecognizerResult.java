// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), not served on Maven Central: only the members this app calls.
package com.iflytek.cloud;

/**
 * One piece of recognised text as the JSON string the engine gives.
 */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
