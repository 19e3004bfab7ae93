/*
 * Checks version name, code and first install time read from the app's own package info, and
 * getContentByCode: code 1 gives a URL, 2 gives a fixed text and 3 gives "".
 */
package com.client.rummy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class AppInfoTest extends ScriptLayer {

    @Test
    public void versionAndFirstInstallTime() {
        // The time is set on the mutable package info, and the call returns it as decimal text.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.teenpattistar.ni5").firstInstallTime = 1700000000123L;
        assertEquals("2.4.0", SDKApi.SDKAPIgetVersionName());
        assertEquals(12, SDKApi.SDKAPIgetVersionCode());
        assertEquals("1700000000123", SDKApi.SDKAPIgetFirstInstallTime());
    }

    @Test
    public void contentByCode() {
        assertEquals("http://localhost:8080/", SDKApi.getContentByCode(1));
        assertEquals("placeholder", SDKApi.getContentByCode(2));
        assertEquals("", SDKApi.getContentByCode(3));
    }
}
