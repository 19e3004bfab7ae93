/*
 * Checks the device values SDKApi reads from telephony, Build, display, secure settings and the
 * vibrator, after Robolectric has been given known values. It covers the MCC taken from the
 * network operator, the Build fields, the screen size in dp and px, the Android id and the derived
 * device id, the MD5 hex formatting and the vibration length.
 */
package com.client.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.client.rummy.f.DeviceInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

public class DeviceTest extends ScriptLayer {

    @Test
    public void mccIsTheOperatorsFirstThreeDigits() {
        TelephonyManager tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The MCC is the operator's first three digits: "40445" gives 404.
        shadowOf(tel).setNetworkOperator("40445");
        assertEquals(404, SDKApi.SDKAPIgetMCC());
        // An empty operator string gives -1.
        shadowOf(tel).setNetworkOperator("");
        assertEquals(-1, SDKApi.SDKAPIgetMCC());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void buildValuesResolutionAndPackage() {
        ShadowBuild.setBrand("brand");
        ShadowBuild.setModel("model");
        ShadowBuild.setProduct("product");
        ShadowBuild.setDevice("device");
        ShadowBuild.setBoard("board");
        // SERIAL and CPU_ABI are static fields of Build, set here by reflection.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "serial");
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "abi");
        assertEquals("brand model product device board serial abi", String.join(" ",
                SDKApi.SDKAPIgetPhoneBrand(), SDKApi.SDKAPIgetPhoneModel(), SDKApi.SDKAPIgetPhoneProduct(),
                SDKApi.SDKAPIgetPhoneDevice(), SDKApi.SDKAPIgetPhoneBoard(), SDKApi.SDKAPIgetPhoneSerial(),
                SDKApi.SDKAPIgetPhoneCpuAbi()));
        assertEquals("dp:360 X 640 px:1080 X 1920", SDKApi.SDKAPIgetPhoneResolution());
        assertEquals("35", SDKApi.SDKAPIgetPhoneSystemVersions());
        assertEquals("com.teenpattistar.ni5", SDKApi.SDKAPIgetPackageName());
    }

    @Test
    public void androidIdAndCustomDeviceId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", SDKApi.SDKAPIgetAndroidId());
        String id = SDKApi.SDKAPIgetCustomDeviceId();
        // The custom id has the form of an MD5 hex digest: 32 lowercase hex digits.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        // It is stable across calls while the Android id stays the same.
        assertEquals(id, SDKApi.SDKAPIgetCustomDeviceId());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        // Changing the Android id changes the custom id, so it is derived from the Android id.
        assertNotEquals(id, SDKApi.SDKAPIgetCustomDeviceId());
    }

    @Test
    public void md5PadsBytesBelow0x10() throws Exception {
        // The empty input's digest contains the bytes 00, 04 and 09, so it comes out as 32
        // characters only if each byte is written as two hex digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", DeviceInfo.md5(""));
    }

    @Test
    public void vibratesFor300Milliseconds() {
        SDKApi.SDKAPIvibrate();
        // One call vibrates for 300 ms.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
