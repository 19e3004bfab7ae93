/*
 * Delivers native results to the game's JavaScript side by evaluating a call on a global callback
 * object. Each on* wrapper fixes the JS method name, and runCallback escapes the payload so it can
 * sit inside a template literal.
 */
package com.client.rummy;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsCallbacks {
    private static String callbackKey = "callbackSDKJSKEY";

    /**
     * A null result is sent as an empty string. Backslashes are escaped first so the backslashes
     * added for backticks and dollar signs aren't doubled; e.g. the result a`b becomes the
     * argument `a\`b`.
     */
    public static void runCallback(String callbackName, String result) {
        String value = result == null ? "" : result;
        // Escape characters that would end or interpolate the JS template literal
        String escaped = value.replace("\\", "\\\\").replace("`", "\\`").replace("$", "\\$");
        // The evaluation is posted to the Cocos2d-x GL thread, so it runs after this method
        // returns, not on the caller's thread.
        Cocos2dxHelper.runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString("window." + callbackKey + "." + callbackName + "(`" + escaped + "`)");
        });
    }

    public static void onGoogleReferrer(String result) {
        runCallback("SDKCALLBACKonGoogleReferrer", result);
    }

    public static void onAdvertisingIdCallback(String result) {
        runCallback("SDKCALLBACKonAdvertisingIdCallbak", result);
    }

    public static void onWhatsappError(String result) {
        runCallback("SDKCALLBACKonWhatsupError", result);
    }

    public static void onSelectImageResult(String result) {
        runCallback("SDKCALLBACKonSelectImageSDKMethod", result);
    }

    public static void onUploadImageResult(String result) {
        runCallback("SDKCALLBACKonUploadImageSDKMethod", result);
    }

}
