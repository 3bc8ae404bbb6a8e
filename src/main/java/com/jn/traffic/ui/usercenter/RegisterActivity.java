/*
 * Runs a phone-number sign-up screen: the user asks for an SMS code, types the password twice,
 * picks a sex and submits. getCodeBtn requests a code through PhoneCodeDao, locks the phone field
 * and starts a 60-second countdown. A background TimeTask drives the countdown by posting messages
 * to mHandler, and only mHandler changes the button. registerBtn runs sendRegister, which
 * validates with checkInput and then calls RegisterDao. Results come back through onRequestSuccess
 * or onRequestFaild, and both hide the progress indicator.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.dao.CheckNickDao;
import com.jn.traffic.dao.PhoneCodeDao;
import com.jn.traffic.dao.RegisterDao;
import com.jn.traffic.util.LoginUtil;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends ToolBarActivity implements
        View.OnClickListener {

    @InjectView(R.id.radioMan)
    RadioButton radioMan;
    @InjectView(R.id.radiWoman)
    RadioButton radiWoman;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etPhoneCode)
    EditText etPhoneCode;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.etRePassword)
    EditText etRePassword;
    @InjectView(R.id.registerBtn)
    Button registerBtn;
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    @InjectView(R.id.getCodeBtn)
    Button getCodeBtn;

    /**
     * Created anew at each countdown start and shut down when the count ends or in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * The first three are message codes for mHandler. TIME_COUNT is the countdown length in
     * seconds, and timeCount is reset to it after each run.
     */
    private final int TIME_START = 0, TIME_GOING = 1, TIME_END = 2,
            TIME_COUNT = 60;
    /**
     * Seconds left in the countdown. TimeTask decrements it on the executor thread, and mHandler
     * reads it to build the button label.
     */
    private int timeCount = TIME_COUNT;

    /**
     * Sex value sent with the registration: "1" by default and whenever radiWoman is not the
     * checked button.
     */
    private String sex = "1";

    private RegisterDao registerDao;
    private PhoneCodeDao phoneCodeDao;
    private CheckNickDao checkNickDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);

        registerDao = new RegisterDao(this);
        phoneCodeDao = new PhoneCodeDao(this);
        checkNickDao = new CheckNickDao(this);
        getCodeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);

        // Any checked id other than radiWoman, including radioMan, maps to "1", so sex only ever
        // holds "1" or "0".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiWoman) {
                    sex = "0";
                } else {
                    sex = "1";
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // On code 0 a toast reports success and the screen closes. On code 105 sendRegister runs
        // again and repeats every check before sending.
        if(requestCode==0){
            UiUtil.showLongToast(getApplicationContext(), "注册成功");
            finish();
        }
        if(requestCode==105){
            sendRegister();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // Hides the progress that sendRegister showed, so the form is usable again after a
        // failure.
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeBtn) {
            String phone = etPhone.getText().toString();
            // An invalid number only gets a toast; nothing is locked and no code is requested.
            if (LoginUtil.isValidMobileNo(phone)) {
                phoneCodeDao.request(phone);
                // The phone field and button stay disabled until TIME_END, so the number that
                // received the code cannot be edited mid-countdown.
                etPhone.setEnabled(false);
                getCodeBtn.setEnabled(false);
                mHandler.sendEmptyMessage(TIME_START);
            } else {
                UiUtil.showLongToast(getApplicationContext(),
                        "请输入正确的手机号码");
            }
        }
        if (v == registerBtn) {
            sendRegister();
        }
    }

    public void sendRegister(){
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String rePassword = etRePassword.getText().toString();
        String code=etPhoneCode.getText().toString();

        if(checkInput(phone, password, rePassword,code)){
            // Only phone, password and sex are sent; the SMS code is checked locally in
            // checkInput.
            registerDao.request(phone, password, sex);
            showProgressWithText(true, "正在提交");
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears: phone format,
     * empty password, length below Constant.MIN_PASSWORD_LENGTH, mismatch with the repeat, then
     * the SMS code.
     */
    private boolean checkInput(String phone, String password,
                               String rePassword,String code) {
        if (!LoginUtil.isValidMobileNo(phone)) {
            UiUtil.showLongToast(getApplicationContext(),
                    "请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            UiUtil.showLongToast(getApplicationContext(), "密码至少6位");
            return false;
        }
        if (password.length() < Constant.MIN_PASSWORD_LENGTH) {
            UiUtil.showLongToast(getApplicationContext(), "密码至少6位");
            return false;
        }
        if (!password.equals(rePassword)) {
            UiUtil.showLongToast(getApplicationContext(), "两次输入密码不一致");
            return false;
        }

        // The typed code must equal whatever PhoneCodeDao holds from its last request. If getCode
        // returns null, equals is false and registration stops here.
        if(!code.equals(phoneCodeDao.getCode())){
            UiUtil.showLongToast(getApplicationContext(), "验证码有误");
            return false;
        }

        return true;
    }

    /**
     * Built when the activity is created, so its label and enable changes run on that thread while
     * TimeTask only posts messages to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_START) {
                scheduledExecutorService = Executors
                        .newSingleThreadScheduledExecutor();
                // The first tick comes one second after start, then one every second. Example: the
                // label starts at 60, ticks show 59 down to 1, and the tick that reaches 0 sends
                // TIME_END, so the button stays locked for about 60 seconds.
                scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 1,
                        1, TimeUnit.SECONDS);
                getCodeBtn.setText(timeCount + "秒后重新获取");
            }
            if (msg.what == TIME_GOING) {
                getCodeBtn.setText(timeCount + "秒后重新获取");
            }
            if (msg.what == TIME_END) {
                getCodeBtn.setText(getResources().getString(R.string.get_code));
                getCodeBtn.setEnabled(true);
                etPhone.setEnabled(true);
                timeCount = TIME_COUNT;// 倒计时完毕  还原从新倒计时
                // Shutting down stops further ticks; the isShutdown check skips an executor that
                // is already stopped.
                if (scheduledExecutorService != null
                        && !scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService.shutdown();
                }
            }
        }
    };

    private class TimeTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread, so it only changes timeCount and posts messages,
            // leaving every view change to mHandler.
            timeCount--;
            if (timeCount > 0) {
                mHandler.sendEmptyMessage(TIME_GOING);
            } else {
                mHandler.sendEmptyMessage(TIME_END);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so TimeTask no longer posts after the screen closes.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The back button closes the screen and plays AnimUtil's slide-out transition.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(RegisterActivity.this);
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "注册";
    }
}
