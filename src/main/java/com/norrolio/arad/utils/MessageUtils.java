/*
 * Shows a short toast with just a context and text, so callers need no Toast setup.
 */
package com.norrolio.arad.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Messages to the user.
 */
public class MessageUtils {

    private MessageUtils() {
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
