// Stand-in for the window helper: it sets the activity's window full screen.
package ui.window;

import android.app.Activity;
import android.view.WindowManager;

public class WindowHelper {

    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
