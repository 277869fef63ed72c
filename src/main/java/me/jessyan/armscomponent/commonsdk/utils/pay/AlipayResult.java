/*
 * Wraps a raw result map and keeps its "resultStatus" and "result" entries.
 */
package me.jessyan.armscomponent.commonsdk.utils.pay;

import java.util.Map;

public class AlipayResult {
    private final String resultStatus;
    private final String result;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /** The auth_code=... part of the result. */
    public String getAuthCode() {
        if (result != null) {
            // Example: "success=true&auth_code=abc&user_id=1" yields "abc". With no such pair, or
            // with a null result, null is returned.
            for (String pair : result.split("&")) {
                if (pair.startsWith("auth_code=")) {
                    return pair.substring("auth_code=".length());
                }
            }
        }
        return null;
    }
}
