// Stand-in for RongCloud IMKit's InputProvider: a part of the chat input; ExtendProvider is a plugin of its
// "+" panel, here a button beside the text input that gets a picture to send.
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    private final RongContext context;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        /** The button's text. */
        public abstract String getTitle();

        /** What the conversation screen starts for a result: a picture's Uri as data, or one written to photo. */
        public abstract Intent getIntent(Uri photo);
    }
}
