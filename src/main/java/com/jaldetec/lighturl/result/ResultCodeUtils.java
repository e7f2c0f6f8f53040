/*
 * Static prefix tests for result codes, each accepting either a one-letter or a full-word prefix
 * ending in a colon. A separate helper strips everything up to the first colon.
 */
package com.jaldetec.lighturl.result;

public abstract class ResultCodeUtils {

    public static boolean isRedirectResult(String resultCode) {
        if (!resultCode.startsWith("r:") && !resultCode.startsWith("redirect:")) {
            return false;
        }

        return true;
    }

    public static boolean isJSONResult(String resultCode) {
        if (!resultCode.startsWith("j:") && !resultCode.startsWith("json:")) {
            return false;
        }

        return true;
    }

    public static boolean isActionChainResult(String resultCode) {
        if (!resultCode.startsWith("c:") && !resultCode.startsWith("chain:")) {
            return false;
        }

        return true;
    }

    public static boolean isStreamResult(String resultCode) {
        if (!resultCode.startsWith("s:") && !resultCode.startsWith("stream:")) {
            return false;
        }

        return true;
    }

    public static boolean isTextStringResult(String resultCode) {
        // The full-word form is "text:", even though the builder injects this config under the
        // name "text-string".
        if (!resultCode.startsWith("t:") && !resultCode.startsWith("text:")) {
            return false;
        }

        return true;
    }

    public static String parseResultCode(String resultCode) {
        return resultCode.substring(resultCode.indexOf(":") + 1);
    }

}
