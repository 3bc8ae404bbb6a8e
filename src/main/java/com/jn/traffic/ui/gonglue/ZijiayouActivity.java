/*
 * Shows a four-field form for signing up, or, when opened with a "result" extra of "1", shows an
 * existing sign-up and offers to cancel it. onCreate reads the intent extras and chooses the mode;
 * in the existing-sign-up mode it also fills and locks the fields. The toolbar title and the
 * right-hand text both follow mResult. Tapping the right-hand text does one of two things: it
 * sends a ZijiayouCancelDao request with mId2, or, once ready() has copied and checked the fields,
 * a ZijiayouBaomingDao request. Any successful request returns RESULT_OK and closes the screen.
 */
package com.jn.traffic.ui.gonglue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.dao.ZijiayouBaomingDao;
import com.jn.traffic.dao.ZijiayouCancelDao;

public class ZijiayouActivity extends ToolBarActivity implements View.OnClickListener{

    @InjectView(R.id.name)
    EditText name;

    @InjectView(R.id.platenum)
    EditText platenum;

    @InjectView(R.id.phone)
    EditText phone;

    @InjectView(R.id.peoplenum)
    EditText peoplenum;

    private ZijiayouBaomingDao mDao;
    private ZijiayouCancelDao cancelDao;
    /**
     * Holds extra "id", which is sent as the second argument of the sign-up request.
     */
    private String mId;
    private String mUserid;
    private String mCategory;
    private String mDistrict;
    private String mNumber;
    private String mPlateNum;
    private String mName;
    private String mPhone;
    /**
     * Holds extra "id2", which is read only in mode "1" and is the single argument of the cancel
     * request.
     */
    private String mId2;

    /**
     * Holds "1" for an existing sign-up, or the default "2" for a new one. Every check compares
     * against "1", so any other value from the extra behaves like "2".
     */
    private String mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zijiayou);
        ButterKnife.inject(this);

        mId = getIntent().getStringExtra("id");
        // The default is set before the extra is read, so mResult is not null when the equals
        // calls below run.
        mResult = "2";
        String result = getIntent().getStringExtra("result");
        if (result != null) {
            mResult = result;
        }
        // In mode "1" the fields show the passed values and are disabled. ready() is never run in
        // this mode, so mNumber, mPlateNum, mName and mPhone keep the extra values.
        if (mResult.equals("1")) {
            mNumber = getIntent().getStringExtra("number");
            mPlateNum = getIntent().getStringExtra("platenum");
            mPhone= getIntent().getStringExtra("phone");
            mName = getIntent().getStringExtra("name");
            mId2 = getIntent().getStringExtra("id2");
            name.setText(mName);
            platenum.setText(mPlateNum);
            phone.setText(mPhone);
            peoplenum.setText(mNumber);
            name.setEnabled(false);
            name.setClickable(false);
            platenum.setClickable(false);
            platenum.setEnabled(false);
            phone.setClickable(false);
            phone.setEnabled(false);
            peoplenum.setClickable(false);
            peoplenum.setEnabled(false);
        }

        // getUser() is dereferenced directly, so a user must already be held by AppHolder when
        // this screen opens.
        mUserid = AppHolder.getInstance().getUser().getId();
        mCategory = getIntent().getStringExtra("category");
        mDistrict = getIntent().getStringExtra("district");
        // Both requesters take this activity, and success from either one arrives in
        // onRequestSuccess.
        mDao = new ZijiayouBaomingDao(this);
        cancelDao = new ZijiayouCancelDao(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    public String setupToolBarTitle() {
        return mResult.equals("1") ? "报名详情" : "填写信息";
    }

    @Override
    public boolean setupToolBarRightText(TextView rightText) {
        if (mResult.equals("1")) {
            rightText.setText("取消报名");
        } else {
            rightText.setText("报名");
        }

        // Mode "1" cancels and any other mode registers, matching the label set just above.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult.equals("1")) {
                    toCancel();
                } else {
                    toRegister();
                }
            }
        });

        return true;
    }

    private void toCancel(){
        cancelDao.request(mId2);
    }

    private void toRegister(){
        // Nothing is sent while a field is empty; by then ready() has already moved focus to the
        // empty field.
        if(ready()){
            // Argument order is user id, event id, category, district, then people count, plate
            // number, name and phone as read by ready().
            mDao.request(mUserid, mId, mCategory, mDistrict, mNumber, mPlateNum, mName, mPhone);
        }
    }

    // Reads the form fields and focuses the first empty one.
    private boolean ready(){
        // Fields are checked in the order people count, plate number, name, phone. Each value is
        // trimmed and stored before the next field is read, so only spaces counts as empty.
        // Example: with people "3" and a blank plate number, mNumber becomes "3", platenum gets
        // focus, and the method returns false without reading name or phone.
        boolean result = false;
        mNumber=peoplenum.getText().toString().trim();

        if(TextUtils.isEmpty(mNumber)){
            peoplenum.requestFocus();
        }else {
            mPlateNum=platenum.getText().toString().trim();
            if(TextUtils.isEmpty(mPlateNum)){
                platenum.requestFocus();
            }else {
                mName=name.getText().toString().trim();
                if(TextUtils.isEmpty(mName)){
                    name.requestFocus();
                }else {
                    mPhone=phone.getText().toString().trim();
                    if(TextUtils.isEmpty(mPhone)){
                        phone.requestFocus();
                    }else {
                        result=true;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // The request code is not checked, so a successful sign-up and a successful cancel both
        // end the screen with RESULT_OK.
        super.onRequestSuccess(requestCode);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the toolbar button gets the same finish and
                // slide-out as the system back key.
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called. The activity finishes here, and
        // AnimUtil.intentSlidOut is then applied to it.
        finish();
        AnimUtil.intentSlidOut(this);
    }
}
