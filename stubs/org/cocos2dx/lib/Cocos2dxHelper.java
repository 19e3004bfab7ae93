// Stand-in for the Cocos2d-x engine's helper: the calls the project makes, on plain Android
// services. There is no GL thread, so runOnGLThread runs the task at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.WindowManager;

public class Cocos2dxHelper {
    private static Activity sActivity;

    /**
     * This stub's init only stores the activity; the engine's init also sets up its paths, assets
     * and native side.
     */
    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getPackageName() {
        return sActivity.getApplicationContext().getPackageName();
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public static void vibrate(float duration) {
        Vibrator vibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate((long) (duration * 1000));
    }

    public static void setKeepScreenOn(boolean value) {
        sActivity.runOnUiThread(() -> {
            if (value) {
                sActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                sActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    public static void copyTextToClipboard(String text) {
        sActivity.runOnUiThread(() -> {
            ClipboardManager cm = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        });
    }
}
