/*
 * Lets the user edit their nickname and avatar. onCreate fills header from the stored user's icon
 * path and etNickname from the stored nickname, remembering that name in recordNickName. Tapping
 * the avatar opens Crop's dialog, and its result returns through onActivityResult, where request
 * code 2 marks the avatar as changed. Saving checks a changed nickname through CheckNickDao first.
 * sendRequest then sends the nickname through UserInfoDao, adding the avatar bitmap only when it
 * changed.
 */
package com.jn.traffic.ui.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.crop.Crop;
import com.norrolio.arad.utils.AnimUtil;
import com.norrolio.arad.utils.MessageUtils;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.dao.CheckNickDao;
import com.jn.traffic.dao.UserInfoDao;
import com.jn.traffic.ui.widget.CircleImageView;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;

public class UserInfoActivity extends ToolBarActivity implements View.OnClickListener{

    /**
     * Output size handed to Crop for the avatar.
     */
    private static final int CROP_IMAGE_WIDTH = 300,CROP_IMAGE_HEIGHT = 300;

    @InjectView(R.id.header)
    CircleImageView header;
    @InjectView(R.id.etNickname)
    EditText etNickname;

    /**
     * Set only in onActivityResult; decides whether sendRequest uploads an image.
     */
    private boolean isHeadChanged=false;
    /**
     * The nickname as loaded; on save it is compared with the field to decide whether the name
     * check can be skipped.
     */
    private String recordNickName;

    /**
     * Kept in a field so onDestroy can recycle the bitmap that was uploaded.
     */
    private Bitmap headBitmap;

    private UserInfoDao dao;
    private CheckNickDao checkNickDao;
    private Crop crop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.inject(this);
        crop = new Crop(this, CROP_IMAGE_WIDTH,
                CROP_IMAGE_HEIGHT, 1, 1);
        // header is handed to Crop, and sendRequest later reads the avatar back from header's
        // drawable rather than from Crop.
        crop.setImageView(header);
        dao=new UserInfoDao(this);
        checkNickDao=new CheckNickDao(this);
        // Loads Constant._URL joined with the user's icon path, showing default_head until the
        // image arrives; AppHolder must already hold a user here.
        Arad.imageLoader.load(Constant._URL+AppHolder.getInstance().getUser().getIcon()).placeholder(R.drawable.default_head).into(header);
        etNickname.setText(AppHolder.getInstance().getUser().getNickname());
        recordNickName=etNickname.getText().toString();
        header.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Code 0 shows a saved toast and closes the screen. Code 105 runs sendRequest, which
        // checks the nickname again before saving.
        if(requestCode==0){
            UiUtil.showLongToast(getApplicationContext(),"保存成功");
            finish();
        }
        if(requestCode==105){
            sendRequest();
        }
    }

    @Override
    public void onRequestFaild(String errorNo,String errorMessage) {
        // errorNo must not be null. Error "213" gets its own short toast instead of the base
        // handling, and progress is hidden in either case.
        if(errorNo.equals("213"))
            MessageUtils.showShortToast(this, "昵称被使用");
        else
            super.onRequestFaild(errorNo,errorMessage);
        showProgress(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so isHeadChanged stays false and the old avatar is not
        // uploaded.
        if (resultCode == RESULT_OK) {
            crop.onActivityResult(requestCode, resultCode, data);
            if(resultCode==RESULT_OK && requestCode== 2){
                isHeadChanged=true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v==header){
            crop.showDialog();
        }
    }

    @Override
    public boolean setupToolBarRightText(TextView rightText) {
        rightText.setText("保存");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName=etNickname.getText().toString();
                // An unchanged name is saved directly. A changed name must be non-empty and then
                // goes to checkNick; this handler never saves a changed name itself.
                if(nickName.equals(recordNickName)){  //与之前的一样 直接走保存接口 不用校验昵称
                    sendRequest();
                }else if(checkInput(nickName)){
                    checkNickDao.checkNick(nickName);
                }
            }
        });
        return true;
    }

    public void sendRequest(){
        String nickName=etNickname.getText().toString();
        if(checkInput(nickName)){
            if(isHeadChanged){
                // The cast requires header's drawable to be a BitmapDrawable, which
                // UiUtil.Bitmap2InputStream then turns into a stream for the dao.
                headBitmap=((BitmapDrawable)header.getDrawable()).getBitmap();
                dao.request(nickName,UiUtil.Bitmap2InputStream(headBitmap,100));
            }else {
                // Without an avatar change only the nickname is passed, with null in place of the
                // image.
                dao.request(nickName,null);
            }
            showProgressWithText(true, "正在保存");
        }
    }

    private boolean checkInput(String nickName){
        // Only emptiness is checked, so a name made only of spaces passes.
        if(TextUtils.isEmpty(nickName)){
            UiUtil.showLongToast(getApplicationContext(), "昵称不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Recycles the uploaded bitmap after the base teardown; headBitmap stays null when no
        // avatar was sent.
        super.onDestroy();
        if(headBitmap!=null)
            headBitmap.recycle();
    }

    @Override
    public String setupToolBarTitle() {
        return "个人信息";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(UserInfoActivity.this);
            }
        });
        return true;
    }
}
