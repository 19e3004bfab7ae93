/*
 * Drives SDKApi's device jobs on a launched AppActivity and checks what they do to the activity:
 * its orientation, screen flag and clipboard, the inviter id from the launch link, and the intents
 * they start. The install helper registers fake apps, so each test decides which intents can
 * resolve. Only installed activities resolve here, so the tests also cover what happens when no
 * app takes an intent.
 */
package com.client.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class ActivityJobsTest extends ScriptLayer {
    /**
     * Shadow of the launched activity; getNextStartedActivity hands out the intents it started,
     * one per call, and null once none are left.
     */
    ShadowActivity device;

    @Before
    public void onlyInstalledAppsResolve() {
        // With this on, startActivity throws ActivityNotFoundException unless an installed
        // activity matches, so the tests see what happens when an app is missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        device = shadowOf(activity);
    }

    /** Installs an app whose one activity takes intents of the action and the data scheme or type. */
    void install(String pkg, String action, String scheme, String type) throws Exception {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        // The two-argument constructor parses the MIME type and can throw
        // MalformedMimeTypeException, which is why the method declares Exception.
        IntentFilter filter = type == null ? new IntentFilter(action) : new IntentFilter(action, type);
        // Implicit startActivity only matches filters that carry the default category, so without
        // it the fake app would never resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        // The component must be registered before a filter can be attached to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    @Test
    public void orientation() {
        SDKApi.SDKAPIsetOrientation("LANDSCAPE");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // A value that is neither of the two named ones still gives sensor landscape, and PORTRAIT
        // below gives unspecified rather than a portrait constant.
        SDKApi.SDKAPIsetOrientation("UPSIDE_DOWN");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        SDKApi.SDKAPIsetOrientation("PORTRAIT");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void keepScreenOn() {
        SDKApi.SDKAPIsetKeepScreenOn(true);
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        SDKApi.SDKAPIsetKeepScreenOn(false);
        assertEquals(false, shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    @Test
    public void clipboard() {
        // An empty clipboard reads as "" rather than null.
        assertEquals("", SDKApi.SDKAPIgetTextFromClipboard());
        SDKApi.SDKAPIcopyTextToClipboard("code 7");
        assertEquals("code 7", SDKApi.SDKAPIgetTextFromClipboard());
    }

    @Test
    public void inviterIdFromTheLaunchLink() {
        assertEquals("", SDKApi.SDKAPIgetInviterId());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rummy://invite?inviter=42"));
        Robolectric.buildActivity(AppActivity.class, link).setup();
        assertEquals("42", SDKApi.SDKAPIgetInviterId());
    }

    @Test
    public void shareTextToAnInstalledApp() throws Exception {
        install("com.whatsapp", Intent.ACTION_SEND, null, "text/plain");
        // The text goes out as ACTION_SEND with EXTRA_TEXT and the target package set, so only
        // that app can take it.
        assertTrue(SDKApi.SDKAPIshareTextToPackage("join me", "com.whatsapp"));
        Intent sent = device.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("join me", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.whatsapp", sent.getPackage());
    }

    @Test
    public void shareTextWithoutTheAppFallsBackToTheStore() throws Exception {
        install("org.telegram.messenger.web", Intent.ACTION_SEND, null, "text/plain");
        install("com.android.chrome", Intent.ACTION_VIEW, "https", null);
        // With WhatsApp missing, the call still returns true and opens a store search for it
        // through the installed https handler.
        assertTrue(SDKApi.SDKAPIshareTextToPackage("hi", "com.whatsapp"));
        assertEquals("https://play.google.com/store/search?q=whatsapp&c=apps", device.getNextStartedActivity().getDataString());
        // For Telegram, the installed ".web" variant is used as the target while it is present.
        assertTrue(SDKApi.SDKAPIshareTextToPackage("hi", "org.telegram.messenger"));
        assertEquals("org.telegram.messenger.web", device.getNextStartedActivity().getPackage());
        shadowOf(activity.getPackageManager()).removePackage("org.telegram.messenger.web");
        // Once the variant is removed too, it falls back to a store search for telegram.
        assertTrue(SDKApi.SDKAPIshareTextToPackage("hi", "org.telegram.messenger"));
        assertEquals("https://play.google.com/store/search?q=telegram&c=apps", device.getNextStartedActivity().getDataString());
        // A package the code has no fallback for still returns true, yet nothing is started.
        assertTrue(SDKApi.SDKAPIshareTextToPackage("hi", "com.example.chat"));
        assertNull(device.getNextStartedActivity());
    }

    @Test
    public void startActivityByUri() throws Exception {
        install("com.android.chrome", Intent.ACTION_VIEW, "https", null);
        // "1" means an activity was started; the market scheme has no handler installed, so that
        // call gives "0".
        assertEquals("1", SDKApi.SDKAPIStartActivityByUri("https://example.com/offer"));
        assertEquals("https://example.com/offer", device.getNextStartedActivity().getDataString());
        assertEquals("0", SDKApi.SDKAPIStartActivityByUri("market://details?id=x"));
    }

    @Test
    public void shareToPhoneTextOpensTheSmsComposer() throws Exception {
        // The messaging app takes ACTION_SENDTO on the smsto scheme, which is the intent
        // PhoneTextSharer builds.
        install("com.android.messaging", Intent.ACTION_SENDTO, "smsto", null);
        SDKApi.SDKAPIshareToPhoneText("see you at 8", "5551234");
        Intent sms = device.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals("see you at 8", sms.getStringExtra("sms_body"));
    }

    @Test
    public void whatsappChat() throws Exception {
        SDKApi.SDKAPIwhatsappChat("919800000000");
        // With no app to take the chat link, the error callback fires with "".
        assertEquals("", awaitCallback("SDKCALLBACKonWhatsupError"));
        install("com.whatsapp", Intent.ACTION_VIEW, "https", null);
        SDKApi.SDKAPIwhatsappChat("919800000000");
        Intent chat = device.getNextStartedActivity();
        // The chat opens as an https link on api.whatsapp.com carrying the phone number, addressed
        // to the WhatsApp package.
        assertEquals("https://api.whatsapp.com/send?phone=919800000000", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
    }
}
