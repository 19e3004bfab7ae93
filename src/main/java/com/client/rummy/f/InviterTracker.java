package com.client.rummy.f;

import android.app.Activity;
import android.net.Uri;

public class InviterTracker {

    /**
     * The inviter query parameter of the link that launched the activity, or "" when there is no
     * link or no such parameter.
     */
    public static String getInviterId(Activity activity) {
        Uri link = activity.getIntent().getData();
        String id = link == null ? null : link.getQueryParameter("inviter");
        return id == null ? "" : id;
    }
}
