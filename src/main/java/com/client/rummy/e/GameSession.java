package com.client.rummy.e;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.client.rummy.JsCallbacks;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Reads the Play Store install referrer and reports it through JsCallbacks.onGoogleReferrer.
 */
public class GameSession implements InstallReferrerStateListener {

    private final InstallReferrerClient client = InstallReferrerClient.newBuilder(Cocos2dxHelper.getActivity()).build();

    public void startConnection() {
        client.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any response other than OK, or a failure reading the referrer, reports "".
        String referrer = "";
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                referrer = client.getInstallReferrer().getInstallReferrer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JsCallbacks.onGoogleReferrer(referrer);
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
