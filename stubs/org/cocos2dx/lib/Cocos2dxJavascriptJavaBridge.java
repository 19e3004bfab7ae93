// Stand-in for the Cocos2d-x script bridge: there is no script engine, so each script is logged
// under the tag Cocos2dxJavascriptJavaBridge instead of being evaluated.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
