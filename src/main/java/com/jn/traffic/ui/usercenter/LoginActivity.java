/*
 * Collects a phone number and password, checks that both are non-empty and hands them to LoginDao,
 * keeping a progress indicator up until onRequestSuccess runs. When it reports request code 100,
 * the values then in the fields are written to Arad preferences, RESULT_OK is set and the screen
 * closes. The toolbar's right text opens RegisterActivity and the forgetpassword text opens
 * ForgetPasswordActivity. The left toolbar button, the system back key and a successful login all
 * leave through onBackPressed.
 */
package com.jn.traffic.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.dao.LoginDao;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

public class LoginActivity extends ToolBarActivity implements View.OnClickListener {

    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.loginBtn)
    Button loginBtn;
    @InjectView(R.id.forgetpassword)
    TextView forgetpassword;

    private LoginDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        loginBtn.setOnClickListener(this);

        forgetpassword.setOnClickListener(this);

        dao = new LoginDao(this);

    }

    private void login1() {
        etPhone.setText("10000000001");
        etPassword.setText("PASSWORD_PLACEHOLDER");
    }

    private void login2() {
        etPhone.setText("10000000002");
        etPassword.setText("PASSWORD_PLACEHOLDER");
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Other request codes only hide the progress. The credentials are read from the fields at
        // this moment, so any edits made while the request ran are what get saved.
        if (requestCode == 100) {
            Arad.preferences.putString(Constant.USERNAME, etPhone.getText().toString());
            Arad.preferences.putString(Constant.PASSWORD, etPassword.getText().toString());
            Arad.preferences.flush();

            // The result must be set before onBackPressed calls finish, or the calling activity
            // would not receive RESULT_OK.
            LoginActivity.this.setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loginBtn) {
            String phone = etPhone.getText().toString();
            String password = etPassword.getText().toString();

            // Nothing is sent on empty input; checkInput has already shown the matching toast.
            if (checkInput(phone, password)) {
                dao.request(phone, password);
                showProgressWithText(true, "正在登录");
            }
        }

        if (v == forgetpassword) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
    }

    /**
     * The phone is checked first, so with both fields empty only the phone toast appears;
     * whitespace-only text passes because TextUtils.isEmpty tests only for null or zero length.
     */
    private boolean checkInput(String phone, String password) {
        boolean valid = false;

        if (TextUtils.isEmpty(phone)) {
            UiUtil.showLongToast(getApplicationContext(), "手机号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            UiUtil.showLongToast(getApplicationContext(), "密码不能为空");
        } else {
            valid = true;
        }

        return valid;
    }


    @Override
    public String setupToolBarTitle() {
        return "登录";
    }

    @Override
    public boolean setupToolBarRightText(TextView rightText) {
        rightText.setText("注册");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                LoginActivity.this.startActivity(intent);
                AnimUtil.intentSlidIn(LoginActivity.this);
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * Shared by the left toolbar button, the system back key and the success path, so all three
     * exits finish with the same push-down animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        AnimUtil.intentPushDown(this);
    }
}
