/*
 * Lets a user change the password: the submit button reads the three text fields, checkInput
 * validates them, and only a passing check sends the old and new password through
 * ChangePasswordDao and shows a progress dialog. Both request callbacks hide the progress; a
 * success with request code 0 also toasts, closes the screen and plays the slide-out animation.
 */
package com.jn.traffic.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;
import com.jn.traffic.dao.ChangePasswordDao;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

public class ChangePasswordActivity extends ToolBarActivity implements View.OnClickListener {

    @InjectView(R.id.etOldPassword)
    EditText etOldPassword;
    @InjectView(R.id.etNewPassword)
    EditText etNewPassword;
    @InjectView(R.id.etReNewPassword)
    EditText etReNewPassword;
    @InjectView(R.id.submit_btn)
    Button submitBtn;

    private ChangePasswordDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.inject(this);

        // Created once per screen and reused for every submit.
        dao = new ChangePasswordDao(this);

        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Only request code 0 closes the screen; any other code just hides the progress and leaves
        // the form open.
        if(requestCode == 0)
        {
            UiUtil.showLongToast(getApplicationContext(),"密码修改成功");
            finish();
            AnimUtil.intentSlidOut(this);
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        if(v == submitBtn)
        {
            String oldPassword =etOldPassword.getText().toString();
            String password = etNewPassword.getText().toString();
            String rePassword = etReNewPassword.getText().toString();
            // The request goes out only when checkInput returns true; otherwise checkInput has
            // already shown a toast naming the problem.
            if(checkInput(oldPassword,password,rePassword))
            {
                dao.request(oldPassword,password);
                showProgressWithText(true,"正在提交");
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast: empty
     * old password, then a new password that is empty or shorter than
     * Constant.MIN_PASSWORD_LENGTH, then a repeat that differs. With an empty old password the
     * result is false at the first check, whatever the other two fields hold.
     */
    private boolean checkInput(String oldPassword,String password,String rePassword)
    {
        boolean result = false;
        if(TextUtils.isEmpty(oldPassword))
        {
            UiUtil.showLongToast(getApplicationContext(),"请输入旧密码");
        }else if (TextUtils.isEmpty(password) || password.length() < Constant.MIN_PASSWORD_LENGTH) {
            UiUtil.showLongToast(getApplicationContext(),"新密码至少6位");
        }else if (!password.equals(rePassword)) {
            UiUtil.showLongToast(getApplicationContext(),"两次密码输入不一致");
        }
        else{
            result = true;
        }
        return result;
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(ChangePasswordActivity.this);
            }
        });

        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "修改密码";
    }

}
