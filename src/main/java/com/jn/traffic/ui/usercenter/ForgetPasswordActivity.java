/*
 * Resets a forgotten password by phone: the get-code button validates the number, asks
 * PhoneCodeDao for a code, locks the phone field and button, and starts a countdown. The OK button
 * checks the form against the code PhoneCodeDao holds and sends the phone and new password through
 * ForgetPasswordDao. TimeTask runs once a second on a single-thread scheduler, decrements
 * timeCount and posts TIME_GOING or TIME_END to mHandler, which alone touches the views; onDestroy
 * shuts the scheduler down.
 */
package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.jn.traffic.R;
import com.jn.traffic.dao.ForgetPasswordDao;
import com.jn.traffic.dao.PhoneCodeDao;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends ToolBarActivity implements View.OnClickListener {
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etPhoneCode)
    EditText etPhoneCode;
    @InjectView(R.id.getCodeBtn)
    Button getCodeBtn;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.etRePassword)
    EditText etRePassword;
    @InjectView(R.id.okBtn)
    Button okBtn;

    private PhoneCodeDao phoneCodeDao;
    private ForgetPasswordDao dao;

    private final int TIME_START = 0x0;
    private final int TIME_GOING = 0x01;
    private final int TIME_END = 0x02;

    /**
     * TIME_END resets timeCount to this, so the next request again waits the full count.
     */
    private final int TIME_COUNT = 60;//重发等待时间
    private int timeCount = TIME_COUNT;

    public ForgetPasswordActivity()
    {
        // The Handler is created in the constructor on the thread building the activity, so
        // handleMessage runs there and can update the button although TimeTask runs on the
        // scheduler thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TIME_START) {
                    // A new scheduler is made for each countdown; the first tick comes one second
                    // after start, then one per second.
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 1, 1, TimeUnit.SECONDS);
                    getCodeBtn.setText(timeCount + "秒后重新获取");
                }
                if (msg.what == TIME_GOING) {
                    getCodeBtn.setText(timeCount + "秒后重新获取");
                }
                // Restores the label, re-enables the button and phone field, resets the counter
                // and stops the scheduler so no further ticks arrive.
                if (msg.what == TIME_END) {
                    getCodeBtn.setText(getResources().getString(R.string.get_code));
                    getCodeBtn.setEnabled(true);
                    etPhone.setEnabled(true);
                    timeCount = TIME_COUNT;
                    if (scheduledExecutorService != null) {
                        if (scheduledExecutorService.isShutdown() == false) {
                            scheduledExecutorService.shutdown();
                        }
                    }
                }
            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.inject(this);

        dao = new ForgetPasswordDao(this);
        phoneCodeDao = new PhoneCodeDao(this);

        getCodeBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    /**
     * Stops at the first failure with its own toast. For example, a valid phone, matching
     * long-enough passwords and a typed code "1234" while phoneCodeDao.getCode() returns "5678"
     * pass three checks and fail on the code, returning false.
     */
    private boolean checkInput(String phone, String password, String rePassword, String code) {
        boolean result = false;
        if (!LoginUtil.isValidMobileNo(phone)) {
            UiUtil.showLongToast(getApplicationContext(), "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(password) || password.length() < Constant.MIN_PASSWORD_LENGTH) {
            UiUtil.showLongToast(getApplicationContext(), "密码至少6位");
        } else if (!password.equals(rePassword)) {
            UiUtil.showLongToast(getApplicationContext(), "两次输入密码不一致");
        } else if (!code.equals(phoneCodeDao.getCode())) {
            UiUtil.showLongToast(getApplicationContext(), "验证码有误");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Only request code 0 toasts and closes the screen; no slide-out animation runs here.
        if (requestCode == 0) {
            UiUtil.showLongToast(getApplicationContext(), "密码设置成功");
            finish();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeBtn) {
            String phone = etPhone.getText().toString();
            if (LoginUtil.isValidMobileNo(phone)) {
                phoneCodeDao.request(phone);
                // Both stay disabled until TIME_END, so the number cannot change while the
                // countdown runs.
                etPhone.setEnabled(false);
                getCodeBtn.setEnabled(false);
                mHandler.sendEmptyMessage(TIME_START);
            } else {
                UiUtil.showLongToast(getApplicationContext(), "请输入正确的手机号码");
            }

        }
        if (v == okBtn) {
            String phone = etPhone.getText().toString();
            String password = etPassword.getText().toString();
            String rePassword = etRePassword.getText().toString();
            String code = etPhoneCode.getText().toString();
            if (checkInput(phone, password, rePassword, code)) {
                dao.request(phone, password);
                showProgressWithText(true, "正在提交");
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Shutting the scheduler stops further ticks posting to mHandler after the screen is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "忘记密码";
    }

    private ScheduledExecutorService scheduledExecutorService;

    private Handler mHandler;

    private class TimeTask implements Runnable {

        @Override
        public void run() {

            // With TIME_COUNT at 60, the first tick takes timeCount to 59 and posts TIME_GOING;
            // the sixtieth takes it to 0 and posts TIME_END.
            timeCount--;
            if (timeCount > 0) {
                mHandler.sendEmptyMessage(TIME_GOING);
            } else {
                mHandler.sendEmptyMessage(TIME_END);
            }
        }

    }
}
