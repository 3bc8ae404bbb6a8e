/*
 * Builds a Bundle from the received intent and starts MainActivity with it. The notification's
 * JSON extra is parsed with JsonUtil, and a parse failure only drops imageurl and url; the
 * activity still starts.
 */
package com.jn.traffic.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.ui.MainActivity;
import com.norrolio.arad.utils.JsonUtil;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

/**
 * Turns a tapped JPush notification into MainActivity with the "push_tag" bundle: the notification's
 * title, and imageurl and url from its extra fields.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle push = new Bundle();
        // The title is stored even when the intent lacks it, in which case the bundle holds a null
        // title.
        push.putString("title", intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        // A null or empty extra skips parsing, leaving only the title in the bundle.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JsonNode node = JsonUtil.json2node(extra);
                // Jackson's path returns a missing node for an absent key, and asText on it gives
                // an empty string. So a key absent from the JSON yields empty strings, not nulls.
                push.putString("imageurl", node.path("imageurl").asText());
                push.putString("url", node.path("url").asText());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent main = new Intent(context, MainActivity.class);
        main.putExtra("push_tag", push);
        // A receiver's context is not an Activity, so NEW_TASK is required to start one. CLEAR_TOP
        // removes any activities above an existing MainActivity.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(main);
    }
}
