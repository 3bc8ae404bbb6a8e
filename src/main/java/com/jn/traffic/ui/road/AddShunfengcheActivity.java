/*
 * Collects a trip posting (origin, destination, start and end time, number of people, phone, note,
 * and a type from two radio buttons) and submits it through the dao. onCreate binds the views,
 * reads the user id, and wires the radio group and two time pickers. The toolbar's right text runs
 * ready(), asks for confirmation, then disables itself and sends the cached field values. The
 * success callback returns RESULT_OK and closes the screen, while the failure callback re-enables
 * the publish text for another attempt.
 */
package com.jn.traffic.ui.road;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.norrolio.arad.utils.MessageUtils;
import com.bigkoo.pickerview.TimePopupWindow;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.dao.AddShunfengcheDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddShunfengcheActivity extends ToolBarActivity {

    @InjectView(R.id.radio)
    RadioGroup radioGroup;
    @InjectView(R.id.radio1)
    RadioButton radio1;
    @InjectView(R.id.radio2)
    RadioButton radio2;
    @InjectView(R.id.fromadd)
    EditText fromadd;
    @InjectView(R.id.toadd)
    EditText toadd;
    @InjectView(R.id.begintime)
    EditText begintime;
    @InjectView(R.id.endtime)
    EditText endtime;
    @InjectView(R.id.number)
    EditText number;
    @InjectView(R.id.cphone)
    EditText cphone;
    @InjectView(R.id.commemt)
    EditText comment;

    /**
     * The m-prefixed strings are snapshots taken by ready() and read later by the confirm dialog,
     * so they hold the form text from the moment publish was pressed.
     */
    private String mType;
    private String mFromAdd;
    private String mToAdd;
    private String mAddress;
    private String mBegintime;
    private String mEndtime;
    private String mNumber;
    private String mPhone;
    private String mComment;
    private String mUserid;
    private TimePopupWindow mTimePopupWindow1;
    private TimePopupWindow mTimePopupWindow2;

    private AddShunfengcheDao mDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_shunfengche);
        ButterKnife.inject(this);
        // AppHolder's user must already be set when this screen opens; the id is read once here
        // and handed to the dao.
        mUserid = AppHolder.getInstance().getUser().getId();

        // This is the type used when the radio group never reports a change, and it is the same
        // value that radio1 maps to. Any checked id other than radio1 or radio2 leaves mType
        // unchanged.
        mType = "0";

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    mType = "0";
                } else if (checkedId == R.id.radio2) {
                    mType = "1";
                }
            }
        });

        mDao = new AddShunfengcheDao(this, mUserid);

        mTimePopupWindow1 = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        mTimePopupWindow1.setTime(new Date());
        mTimePopupWindow1.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Order matters here. getTime2 moves the Date it is given forward by 15 minutes,
                // so getTime must format it first. Picking 08:50 fills begin with 08:50 and end
                // with 09:05, a default that the second picker can replace.
                begintime.setText(getTime(date));
                endtime.setText(getTime2(date));
            }
        });
        begintime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each opening starts the picker at the current time, not at the last chosen
                // value.
                mTimePopupWindow1.showAtLocation(begintime, Gravity.BOTTOM, 0, 0, new Date());
            }
        });

        mTimePopupWindow2 = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        mTimePopupWindow2.setTime(new Date());
        mTimePopupWindow2.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Only the end field changes; begin keeps its value, and nothing compares the two
                // times.
                endtime.setText(getTime(date));
            }
        });
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePopupWindow2.showAtLocation(endtime, Gravity.BOTTOM, 0, 0, new Date());
            }
        });
    }

    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    public String setupToolBarTitle() {
        return "添加顺风车";
    }

    @Override
    public boolean setupToolBarRightText(TextView rightText) {
        rightText.setText("发布");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when validation fails, because ready() has already focused the
                // empty field and shown its toast.
                if (ready()) {
                    AlertDialog.Builder ab = new AlertDialog.Builder(AddShunfengcheActivity.this);
                    ab.setTitle("提示");
                    ab.setMessage("发布后不可自行删除，是否继续");
                    ab.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Disabling the publish text before sending stops repeated
                                    // taps from sending the same form twice, and onRequestFaild
                                    // turns it back on. mNumber fills both the third and the last
                                    // arguments.
                                    getmRightText().setClickable(false);
                                    mDao.request(mType,mAddress,mNumber,mFromAdd,mToAdd,
                                            mBegintime,mEndtime,mPhone,mComment,mNumber);
                                }
                            });
                    ab.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                // Cancel only dismisses the dialog; the cached values stay until
                                // the next ready() call overwrites them.
                                @Override public void onClick(DialogInterface dialog,
                                                              int which) {
                                }
                            });
                    ab.show();
                }
            }
        });
        return true;
    }

    /**
     * Checks the seven text fields in a fixed order and stops at the first empty one, which gets
     * focus and a toast; it returns true only when all seven are non-empty. TextUtils.isEmpty
     * counts text made only of spaces as filled, so whitespace passes. Fields after the failing
     * one keep their previously cached values.
     */
    private boolean ready() {
        boolean result = false;
        mFromAdd = fromadd.getText().toString();
        if (TextUtils.isEmpty(mFromAdd)) {
            fromadd.requestFocus();
            MessageUtils.showShortToast(this, "请输入出发地");
        } else {
            // The destination is also stored as mAddress, which the request sends as a separate
            // argument.
            mAddress = mToAdd = toadd.getText().toString();
            if (TextUtils.isEmpty(mToAdd)) {
                toadd.requestFocus();
                MessageUtils.showShortToast(this, "请输入目的地");
            } else {
                mBegintime = begintime.getText().toString();
                if (TextUtils.isEmpty(mBegintime)) {
                    begintime.requestFocus();
                    MessageUtils.showShortToast(this, "请输入出发时间");
                } else {
                    mEndtime = endtime.getText().toString();
                    if (TextUtils.isEmpty(mEndtime)) {
                        endtime.requestFocus();
                        MessageUtils.showShortToast(this, "请输入结束时间");
                    } else {
                        mNumber = number.getText().toString();
                        if (TextUtils.isEmpty(mNumber)) {
                            number.requestFocus();
                            MessageUtils.showShortToast(this, "请输入人数");
                        } else {
                            mPhone = cphone.getText().toString();
                            if (TextUtils.isEmpty(mPhone)) {
                                cphone.requestFocus();
                                MessageUtils.showShortToast(this, "请输入电话");
                            } else {
                                mComment = comment.getText().toString();
                                if (TextUtils.isEmpty(mComment)) {
                                    comment.requestFocus();
                                    MessageUtils.showShortToast(this, "请输入备注");
                                } else {
                                    result = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // RESULT_OK tells the caller that a posting was made before this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // Lets the user tap publish again after a failed request.
        getmRightText().setClickable(true);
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

    @Override
    public void onBackPressed() {
        // Finishes without calling super.onBackPressed, then runs the slide-out transition.
        finish();
        AnimUtil.intentSlidOut(AddShunfengcheActivity.this);
    }

    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public static String getTime2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Date.setMinutes changes the caller's Date itself, and minute values past 59 roll into
        // the next hour, so 08:50 plus 15 becomes 09:05.
        date.setMinutes(date.getMinutes() + 15);
        return format.format(date);
    }
}
