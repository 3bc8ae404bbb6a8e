package com.norrolio.arad.utils;

import android.app.Activity;

import com.norrolio.arad.R;

/**
 * Screen transitions, applied right after startActivity or finish.
 */
public class AnimUtil {

    private AnimUtil() {
    }

    /**
     * The new screen slides in from the right.
     */
    public static void intentSlidIn(Activity activity) {
        activity.overridePendingTransition(R.anim.arad_slide_in_right, R.anim.arad_slide_out_left);
    }

    /**
     * The closing screen slides out to the right.
     */
    public static void intentSlidOut(Activity activity) {
        activity.overridePendingTransition(R.anim.arad_slide_in_left, R.anim.arad_slide_out_right);
    }

    /**
     * The new screen is pushed up from the bottom.
     */
    public static void intentPushUp(Activity activity) {
        activity.overridePendingTransition(R.anim.arad_push_up_in, R.anim.arad_push_up_out);
    }

    /**
     * The closing screen is pushed down.
     */
    public static void intentPushDown(Activity activity) {
        activity.overridePendingTransition(R.anim.arad_push_down_in, R.anim.arad_push_down_out);
    }
}
