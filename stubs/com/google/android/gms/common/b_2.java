// Stand-in for Google Play services' availability check: a() gives the instance, b(Context)
// returns 0 (available) when the package com.google.android.gms is installed, else 1.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public int b(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
