// Stand-in for RongCloud IMKit's ImageInputProvider: the "send a picture" plugin (its action comes with the
// conversation screen).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
