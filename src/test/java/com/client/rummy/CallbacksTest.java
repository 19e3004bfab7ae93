/*
 * Checks the asynchronous callbacks the script layer receives: the advertising id, the Play Store
 * install referrer and the escaping of callback text. Each test starts a call and then waits for
 * the logged script through awaitCallback.
 */
package com.client.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CallbacksTest extends ScriptLayer {

    @Test
    public void advertisingIdNeedsPlayServices() throws Exception {
        // Without the Play services package, the advertising id callback carries "".
        SDKApi.SDKAPIgetAdvertisingId();
        assertEquals("", awaitCallback("SDKCALLBACKonAdvertisingIdCallbak"));
        // Installing the package makes the PlayServices shadow report success, and AdIdService
        // then supplies a random id.
        install("com.google.android.gms");
        SDKApi.SDKAPIgetAdvertisingId();
        assertTrue(!awaitCallback("SDKCALLBACKonAdvertisingIdCallbak").isEmpty());
    }

    @Test
    public void playStoreReferrer() throws Exception {
        // No store service is bound yet, so the referrer callback carries "".
        SDKApi.SDKAPIstartConnectGooglePlay();
        assertEquals("", awaitCallback("SDKCALLBACKonGoogleReferrer"));

        PackageManager pm = activity.getPackageManager();
        ComponentName cn = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        install("com.android.vending");
        // Registering the service and its bind action lets the referrer client's bindService reach
        // the stub below.
        shadowOf(pm).addServiceIfNotPresent(cn);
        shadowOf(pm).addIntentFilterForService(cn, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(cn, new IGetInstallReferrerService.Stub() {
            // The Bundle returned by c carries the referrer under install_referrer, and that is
            // the text the callback is expected to carry.
            public Bundle c(Bundle in) {
                Bundle b = new Bundle();
                b.putString("install_referrer", "utm_source=friend&inviter=42");
                return b;
            }
        });
        launch();
        SDKApi.SDKAPIstartConnectGooglePlay();
        assertEquals("utm_source=friend&inviter=42", awaitCallback("SDKCALLBACKonGoogleReferrer"));
    }

    @Test
    public void callbackTextIsEscapedForTheTemplateLiteral() throws Exception {
        // Backslash, backtick and "${" are each escaped so the text can sit in a JavaScript
        // template literal: a\b`c${d} becomes a\\b\`c\${d}.
        JsCallbacks.onUploadImageResult("a\\b`c${d}");
        assertEquals("a\\\\b\\`c\\${d}", awaitCallback("SDKCALLBACKonUploadImageSDKMethod"));
        // A null result is sent as "".
        JsCallbacks.onUploadImageResult(null);
        assertEquals("", awaitCallback("SDKCALLBACKonUploadImageSDKMethod"));
    }
}
