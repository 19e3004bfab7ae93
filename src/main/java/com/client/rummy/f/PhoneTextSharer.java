package com.client.rummy.f;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PhoneTextSharer {

    /**
     * Opens the SMS composer for the phone with the message filled in. Without an SMS app nothing
     * opens.
     */
    public static void share(String phone, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Cocos2dxHelper.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
