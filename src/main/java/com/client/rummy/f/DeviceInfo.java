/*
 * Reads build properties and system identifiers, derives a hashed device id, and fetches the
 * advertising id. The identifier methods use Cocos2dxHelper's current activity. The advertising id
 * is reported through JsCallbacks instead of being returned, either from a worker thread or
 * directly when Play services are missing.
 */
package com.client.rummy.f;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import com.client.rummy.JsCallbacks;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * Hex-encodes the digest two digits per byte. Masking with 0xFF turns negative bytes into
     * 0–255, and the zero padding keeps a byte like 0x0a as "0a", so the result is 32 lowercase
     * hex characters.
     */
    public static String md5(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest
                .getInstance("MD5");
        md.reset();
        md.update(str.getBytes("UTF-8"));
        byte[] md5 = md.digest();
        StringBuilder builder = new StringBuilder();
        for (byte b : md5) {
            int i = b & 0xFF;
            if (Integer.toHexString(i).length() == 1) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }

    /**
     * Always an empty string; no IMEI is read.
     */
    public static String getImei() {
        return "";
    }

    public static String getAndroidId() {
        return android.provider.Settings.Secure.getString(Cocos2dxHelper.getActivity().getApplicationContext()
                        .getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Concatenates the Android id, the Wi-Fi MAC, the serial and a UUID, then returns the MD5 hex
     * of that string. The UUID is built from the hashes of a digit string and of the serial. Any
     * exception returns "".
     */
    public static String getCustomDeviceId() {
        try {
            WifiManager wim = (WifiManager) Cocos2dxHelper.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wim.getConnectionInfo().getMacAddress();
            String androidid = android.provider.Settings.Secure.getString(
                                Cocos2dxHelper.getActivity().getApplicationContext().getContentResolver(),
                                android.provider.Settings.Secure.ANDROID_ID);
            // Each digit is a property's length mod 10; e.g. lengths 7, 6 and 9 give "769".
            // phoneid is "35", then this block, then DEVICE's digit, then code2.
            String codeblock = "" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10;
            String code2 = "" + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
            String phoneid = "35" + codeblock + Build.DEVICE.length() % 10 + code2;
            String serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            UUID deviceUuid = new UUID(phoneid.hashCode(), serial.hashCode());
            String guid = (androidid + mac + Build.SERIAL + deviceUuid.toString());
            return md5(guid);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


    /**
     * Availability is checked on the caller's thread. The blocking getAdvertisingIdInfo runs on a
     * new thread, and a failed fetch or missing Play services sends "".
     */
    public static void checkPlayServicesAndFetchAdId() {
        final Activity activity = Cocos2dxHelper.getActivity();
        int result = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity);
        if (result == ConnectionResult.SUCCESS) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsCallbacks.onAdvertisingIdCallback(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        JsCallbacks.onAdvertisingIdCallback("");
                    }
                }
            }).start();
        } else {
            JsCallbacks.onAdvertisingIdCallback("");
        }
    }

}
