/*
 * Base of the Robolectric tests: it launches AppActivity before each test, installs fake packages
 * and waits for the scripts that the stub bridge logs under its tag. Three shadows, registered in
 * the class annotation, are in force for every subclass: the real MediaStore bitmap decoder, Play
 * services availability tied to an installed gms package, and a fixed advertising id.
 */
package com.client.rummy;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.UUID;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** Launches AppActivity as the device does and reads what the script layer receives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScriptLayer.RealGallery.class, ScriptLayer.PlayServices.class, ScriptLayer.AdIdService.class})
public abstract class ScriptLayer {
    // Rebuilt before each test by launch; subclasses may call launch again to get a fresh
    // activity.
    Activity activity;

    @Before
    public void launch() {
        // setup runs the lifecycle up to resume, and onCreate makes this activity the helper's
        // activity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(90000000);
        // Once installed, the package is found by getPackageInfo, which is what PlayServices
        // checks.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The argument of the next unread call of the named callback, waited for up to ten seconds. */
    static String awaitCallback(String name) throws InterruptedException {
        // A logged call looks like window.callbackSDKJSKEY.NAME(`TEXT` and two closing characters;
        // the substring below drops the prefix and those two, leaving TEXT.
        String prefix = "window.callbackSDKJSKEY." + name + "(`";
        // 100 rounds of 100 ms make the ten-second limit.
        for (int i = 0; i < 100; i++) {
            // Callbacks posted to the main looper run, and so log, before the log is scanned.
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
                if (item.msg.startsWith(prefix)) {
                    // The whole log is cleared on a match, other callbacks' scripts included, so
                    // the next wait only sees later calls.
                    ShadowLog.clear();
                    return item.msg.substring(prefix.length(), item.msg.length() - 2);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no call of " + name);
    }

    /** Robolectric answers MediaStore's getBitmap with a blank bitmap: this runs the real one. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGallery {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // The reflector calls the framework's own method, bypassing this shadow, so the picked
            // file is really decoded.
            return reflector(Media.class).getBitmap(resolver, uri);
        }

        /**
         * direct = true sends calls to the real implementation rather than back into the shadow.
         */
        @ForType(value = MediaStore.Images.Media.class, direct = true)
        interface Media {
            @Static
            Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }

    /** No package here carries Google's signature: Play services is there once its package is installed. */
    @Implements(GoogleApiAvailabilityLight.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Play services counts as present exactly when a package named com.google.android.gms
            // is installed.
            try {
                context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                return ConnectionResult.SUCCESS;
            } catch (PackageManager.NameNotFoundException e) {
                return ConnectionResult.SERVICE_MISSING;
            }
        }
    }

    /** Play services' advertising-id service: one random id per run. */
    @Implements(AdvertisingIdClient.class)
    public static class AdIdService {
        /**
         * Created once when the class loads, so every call in a run returns the same id.
         */
        private static final String ID = UUID.randomUUID().toString();

        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            // Limit-ad-tracking is always false.
            return new AdvertisingIdClient.Info(ID, false);
        }
    }
}
