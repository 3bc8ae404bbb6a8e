package com.jn.traffic.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.User;
import com.jn.traffic.ui.usercenter.LoginActivity;
import com.norrolio.arad.utils.AnimUtil;

public class LoginUtil {

    /** Request code of the login screen started by checkLoginAndIntent. */
    private static final int LOGIN_REQUEST_CODE = 56446;

    public static boolean checkLogin() {
        User user = AppHolder.getInstance().getUser();
        return user != null && !TextUtils.isEmpty(user.getId());
    }

    /** True when logged in; otherwise starts the login screen for result and returns false. */
    public static boolean checkLoginAndIntent(Activity activity) {
        if (checkLogin()) {
            return true;
        }
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN_REQUEST_CODE);
        AnimUtil.intentPushUp(activity);
        return false;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isValidMobileNo(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
