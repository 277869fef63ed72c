package me.jessyan.armscomponent.commonsdk.utils.pay;

import java.util.Map;

/**
 * @desc 支付宝授权结果，由 SDK 返回的 map 构造
 */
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

    /**
     * The auth_code in a result such as "success=true&auth_code=xxx&result_code=200".
     */
    public String getAuthCode() {
        if (result != null) {
            for (String pair : result.split("&")) {
                if (pair.startsWith("auth_code=")) {
                    return pair.substring("auth_code=".length());
                }
            }
        }
        return null;
    }
}
