/*
 * Static bridge methods called from the game's script layer. They read device, package and
 * clipboard data, change orientation and keep-screen-on, open share and view intents, and start
 * image selection and upload. Most take the current activity from Cocos2dxHelper, but orientation,
 * version lookups and the Play connection use the activity and session held in ImageUploader, so
 * ImageUploader.init must have run first. Results that arrive later come back through JsCallbacks
 * instead of as return values: the advertising id, a messaging error, and the image pick and
 * upload results.
 */
package com.client.rummy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.client.rummy.f.DeviceInfo;
import com.client.rummy.f.ImageUploader;
import com.client.rummy.f.InviterTracker;
import com.client.rummy.f.PhoneTextSharer;
import com.teenpattistar.ni5.R;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SDKApi {
    public SDKApi() {
    }

    public static int getNativeManualVersion() {
        return 2;
    }

    /**
     * The network operator string begins with the three-digit mobile country code, so "40445"
     * gives 404. An empty operator, as with no network, gives -1.
     */
    public static int SDKAPIgetMCC() {
        TelephonyManager tel = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tel.getNetworkOperator();
        return !TextUtils.isEmpty(operator) ? Integer.parseInt(operator.substring(0, 3)) : -1;
    }

    public static void SDKAPIvibrate() {
        Cocos2dxHelper.vibrate(0.3F);
    }

    public static String SDKAPIgetPhoneCpuAbi() {
        return DeviceInfo.getCpuAbi();
    }

    public static String SDKAPIgetPhoneBrand() {
        return DeviceInfo.getBrand();
    }

    public static String SDKAPIgetPhoneModel() {
        return DeviceInfo.getModel();
    }

    public static String SDKAPIgetPhoneProduct() {
        return DeviceInfo.getProduct();
    }

    public static String SDKAPIgetPhoneDevice() {
        return DeviceInfo.getDevice();
    }

    public static String SDKAPIgetPhoneBoard() {
        return DeviceInfo.getBoard();
    }

    public static String SDKAPIgetPhoneSerial() {
        return DeviceInfo.getSerial();
    }

    @SuppressLint("DefaultLocale")
    public static String SDKAPIgetPhoneResolution() {
        // Dp values are pixels divided by density and truncated; e.g. 1080x2340 px at density 2.75
        // gives "dp:392 X 850 px:1080 X 2340".
        DisplayMetrics dm = Cocos2dxHelper.getActivity().getResources().getDisplayMetrics();
        float px2dpX = dm.widthPixels / dm.density;
        float px2dpY = dm.heightPixels / dm.density;
        return String.format("dp:%d X %d px:%d X %d", (int) px2dpX, (int) px2dpY, dm.widthPixels, dm.heightPixels);
    }

    public static String SDKAPIgetPhoneSystemVersions() {
        // This is the API level as a string.
        return Build.VERSION.SDK;
    }

    public static String SDKAPIgetImeiId() {
        return DeviceInfo.getImei();
    }

    public static String SDKAPIgetAndroidId() {
        return DeviceInfo.getAndroidId();
    }

    public static String SDKAPIgetCustomDeviceId() {
        return DeviceInfo.getCustomDeviceId();
    }

    public static String SDKAPIgetPackageName() {
        return Cocos2dxHelper.getPackageName();
    }

    /**
     * Only the exact strings PORTRAIT and LANDSCAPE act; any other value leaves the orientation
     * unchanged. The change is posted to the UI thread rather than applied on the calling thread.
     */
    public static void SDKAPIsetOrientation(String o) {
        Activity activity = ImageUploader.activity;
        activity.runOnUiThread(() -> {
            int ot;
            switch (o) {
                case "PORTRAIT":
                    // Portrait clears the requested orientation
                    ot = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    break;
                case "LANDSCAPE":
                    // Sensor landscape lets the screen turn to either landscape direction.
                    ot = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                default:
                    return;
            }

            activity.setRequestedOrientation(ot);
        });
    }

    public static void SDKAPIsetKeepScreenOn(boolean open) {
        Cocos2dxHelper.setKeepScreenOn(open);
    }

    public static void SDKAPIcopyTextToClipboard(String t) {
        Cocos2dxHelper.copyTextToClipboard(t);
    }

    public static String SDKAPIgetTextFromClipboard() {
        ClipboardManager cm = (ClipboardManager) Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Each check makes a missing service, an empty clipboard or a clip with no items return ""
        // instead of throwing. Only the first item is read, and a clip without text also gives "".
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
            if (!TextUtils.isEmpty(text))
                return text.toString();
        }
        return "";
    }

    public static String SDKAPIgetInviterId() {

        // The id is logged at info level and returned unchanged.
        String id = InviterTracker.getInviterId(Cocos2dxHelper.getActivity());

        Log.i("sdk", "---- id " + id);

        return id;
    }

    public static String SDKAPIGetAppsFlyerID() {
        return "";
    }

    public static String SDKAPIGetAdjustId() {
        return "";
    }

    /**
     * Sends plain text to one package. Every path returns true, so the result doesn't report
     * whether sharing worked.
     */
    public static boolean SDKAPIshareTextToPackage(String sharetext, String pkg) {
        final Activity activity = Cocos2dxHelper.getActivity();
        try {
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
            textIntent.setType("text/plain");
            textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            textIntent.setPackage(pkg);
            activity.startActivity(textIntent);
            return true;
        } catch (Exception e) {
            // Telegram is retried once under org.telegram.messenger.web; if that also fails, the
            // name contains "telegram" and a store search opens. Names containing "whats" also get
            // a store search, and any other package fails silently.
            if (pkg.equals("org.telegram.messenger")) {
                SDKAPIshareTextToPackage(sharetext, "org.telegram.messenger.web");
                return true;
            }
            String url;
            if (pkg.contains("whats")) {
                url = "https://play.google.com/store/search?q=whatsapp&c=apps";
            } else if (pkg.contains("telegram")) {
                url = "https://play.google.com/store/search?q=telegram&c=apps";
            } else {
                return true;
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }

    /**
     * Returns "1" if an activity accepted the view intent, and "0" on any exception, such as no
     * app handling the URI.
     */
    public static String SDKAPIStartActivityByUri(String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            Cocos2dxHelper.getActivity().startActivity(intent);
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    public static void SDKAPIshareToPhoneText(String sharetext, String text) {
        PhoneTextSharer.share(text, sharetext);
    }

    public static void SDKAPIwhatsappChat(String phone) {
        // Posted to the UI thread. If the chat link can't be opened in com.whatsapp, the script
        // side gets onWhatsappError with an empty payload instead of an exception.
        Cocos2dxHelper.getActivity().runOnUiThread(() -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone));
                intent.setPackage("com.whatsapp");
                Cocos2dxHelper.getActivity().startActivity(intent);
            } catch (Exception e) {
                JsCallbacks.onWhatsappError("");
            }
        });
    }

    /**
     * This and the following login, share and event methods have empty bodies, so script calls to
     * them do nothing.
     */
    public static void SDKAPIfacebookLogin() {
    }

    public static void SDKAPIfacebookShare(String content) {
    }

    public static void SDKAPIfacebookLogPurchase(int money, String cnym) {
    }

    public static void SDKAPIcheckFacebookDeepLink() {
    }

    public static void SDKAPIlogFBEventSDKMethod(String name) {
    }

    /**
     * Returns at once. The id arrives later through JsCallbacks.onAdvertisingIdCallback, as ""
     * when it can't be read.
     */
    public static void SDKAPIgetAdvertisingId() {
        DeviceInfo.checkPlayServicesAndFetchAdId();
    }

    public static void SDKAPIsendAFEventSDKMethod(String name) {
    }

    public static void SDKAPIstartConnectGooglePlay() {
        // Uses the session from ImageUploader.init, which is only created when the initialising
        // activity was the task root.
        ImageUploader.session.startConnection();
    }

    public static String SDKAPIGetFirebaseInstanceId() {
        return "";
    }

    /**
     * Falls back to "1.0.0" if the package lookup throws.
     */
    public static String SDKAPIgetVersionName() {
        try {
            Activity activity = ImageUploader.activity;
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "1.0.0";
        }
    }

    //版本号
    @TargetApi(Build.VERSION_CODES.P)
    public static long SDKAPIgetVersionCode() {
        Activity activity = ImageUploader.activity;
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older releases only have the int versionCode.
            // A failed lookup returns 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return pi.getLongVersionCode();
            } else {
                return pi.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static String SDKAPIgetFirstInstallTime() {
        try {
            PackageManager pm = Cocos2dxHelper.getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(Cocos2dxHelper.getPackageName(), 0);
            // The install time in milliseconds since the epoch, as a decimal string; "" if the
            // package isn't found.
            return pi.firstInstallTime + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Code 1 maps to the api_host string resource and code 2 to the kimi resource; any other code
     * gives "".
     */
    public static String getContentByCode(int code) {
        String str = "";
        if (code == 1) {
            str = Cocos2dxHelper.getActivity().getString(R.string.api_host);
        } else if (code == 2) {
            str = Cocos2dxHelper.getActivity().getString(R.string.kimi);
        }
        return str;
    }

    /**
     * Records the file name for the compressed copy and opens the gallery. The outcome comes back
     * through onSelectImageResult.
     */
    public static void selectImage(String imageFileName) {
        ImageUploader.pickImage(imageFileName);
    }

    public static void uploadImage(String uploadUrl, String imagePath) {
        // Asynchronous; success or failure is reported through onUploadImageResult.
        ImageUploader.uploadFile(uploadUrl, imagePath);
    }

}
