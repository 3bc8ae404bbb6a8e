// Stand-in for RongCloud IMKit's CameraInputProvider: the "take a photo" plugin (its action comes with the
// conversation screen).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
