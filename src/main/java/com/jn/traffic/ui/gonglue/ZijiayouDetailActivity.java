/*
 * Loads and displays one entry, chaining two requests when a user is logged in. The status request
 * runs first, and its success updates the sign-up label and join count and then starts the detail
 * request, whose success fills the text views and the web view. Without login only the detail
 * request runs. Both results arrive through onRequestSuccess, told apart by request code, and an
 * OK result from ZijiayouActivity triggers a fresh status request.
 */
package com.jn.traffic.ui.gonglue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AndroidUtil;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.AppHolder;
import com.jn.traffic.Event.ZijiayouEvent;
import com.jn.traffic.R;
import com.jn.traffic.bean.MeishiDetail;
import com.jn.traffic.dao.MeishiDetailDao;
import com.jn.traffic.dao.ZijiayouStatusDao;
import com.jn.traffic.util.LoginUtil;

/**
 * Detail screen for the entry named by the "id" extra. The detail comes from mDao; a logged-in
 * user's join status comes from statusDao.
 */
public class ZijiayouDetailActivity extends ToolBarActivity implements
		View.OnClickListener {

	/**
	 * The entry id from the "id" extra, used by every detail and status request and forwarded to
	 * ZijiayouActivity.
	 */
	private String id;

	private MeishiDetailDao mDao;
	private ZijiayouStatusDao statusDao;
	private MeishiDetail mDetail;

	@InjectView(R.id.zjy_name)
	TextView name;
	@InjectView(R.id.zjy_type)
	TextView type;
	@InjectView(R.id.zjy_address)
	TextView address;
	@InjectView(R.id.zjy_phone)
	TextView phone;
	@InjectView(R.id.zjy_joincount)
	TextView joincount;
	@InjectView(R.id.zjy_wybm)
	TextView wybm;
	@InjectView(R.id.webview)
	WebView webView;
	@InjectView(R.id.zjy_rl_woyaobaoming)
	LinearLayout rl_woyaobaoming;

	private String mUserid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zijiayou2);
		ButterKnife.inject(this);

		id = getIntent().getStringExtra("id");
		
		mDao = new MeishiDetailDao(this);

		// The handler reads statusDao when it is clicked, not when it is registered, so it
		// forwards whatever status arrived last.
		rl_woyaobaoming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginUtil.checkLoginAndIntent(ZijiayouDetailActivity.this)) {

					Intent intent = new Intent(ZijiayouDetailActivity.this,
							ZijiayouActivity.class);
					intent.putExtra("id", id);
					
					// statusDao is created only in getStatus, so this branch depends on a status
					// request having been made. Result "1" forwards the current sign-up fields,
					// and any other value sends "2".
					if (statusDao.getmStatus().getJoinResult().equals("1")) {
						intent.putExtra("result", "1");

						// 把已报名信息传下去，方便显示
						intent.putExtra("name", statusDao.getmStatus().getName());
						intent.putExtra("platenum", statusDao.getmStatus()
								.getPlatenum());
						intent.putExtra("number", statusDao.getmStatus()
								.getNumber());
						intent.putExtra("phone", statusDao.getmStatus().getPhone());
						intent.putExtra("id2", statusDao.getmStatus()
								.getSelfdrivingtourid());
					} else {
						intent.putExtra("result", "2");
					}
					// Request code 0 sends the result back to the matching branch of
					// onActivityResult.
					startActivityForResult(intent, 0);
				}
			}
		});

		joincount.setVisibility(View.INVISIBLE);
		// Progress stays up across the chained requests: onRequestSuccess hides it, then shows it
		// again when it starts the detail request.
		showProgress(true);
		
		// When logged in, the status request runs first and the detail request follows from its
		// success. Otherwise the sign-up label is set directly and only the detail is fetched.
		if(LoginUtil.checkLogin()){
			getStatus();
		}else{
			wybm.setText("我要报名");
			mDao.request(id);
		}
	}

	/**
	 * Reads the current user's id from AppHolder on every call, so a login made between calls is
	 * picked up. A logged-in user must be present when this runs.
	 */
	public void getStatus() {

		mUserid = AppHolder.getInstance().getUser().getId(); 
		statusDao = new ZijiayouStatusDao(ZijiayouDetailActivity.this, mUserid);
		statusDao.request(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After RESULT_OK for 56446, statusDao is rebuilt with the current user's id before the status
		// is requested again.
		if(requestCode == 56446) {
			if(resultCode == Activity.RESULT_OK) {
				getStatus();
			}
		}
		// Code 0 is the ZijiayouActivity started from the button. This reuses the existing statusDao
		// rather than rebuilding it.
		if(requestCode == 0) {//刷新状态
			if (resultCode == Activity.RESULT_OK) {
				showProgress(true);
				statusDao.request(id);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 请求成功 setDetail();
	 * 2种请求：1种详情，1种状态
	 */
	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// Progress is hidden for either code; the status branch shows it again because it chains
		// the detail request.
		showProgress(false);

		if (requestCode == 1) {
			mDetail = mDao.getmDetail();
			setDetail();

		}

		// Status result: a ZijiayouEvent goes out on the Arad bus on every status success, before
		// the views are updated.
		if (requestCode == 0) {

			Arad.bus.post(new ZijiayouEvent());
			
			// Join result "1" shows the cancel label and any other value shows the sign-up label,
			// matching the "1"/"2" result the button forwards.
			if(statusDao.getmStatus().getJoinResult().equals("1")) {
				wybm.setText("取消报名");
			}else{
				wybm.setText("我要报名");
			}
			
			// An empty or null join count shows as "0". For example, "" gives 0, while "12" is
			// shown as is.
			if (TextUtils.isEmpty(statusDao.getmStatus().getJoinCount())) {
				joincount.setText(0 + "");
			} else {
				joincount.setText(statusDao.getmStatus().getJoinCount());
			}

			// The detail is requested only after a status arrives, so on a first load the detail
			// always follows the status, and each status refresh reloads the detail too.
			mDao.request(id);
			showProgress(true);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		super.onRequestFaild(errorNo, errorMessage);
		showProgress(false);
	}

	/**
	 * Needs mDetail set from a detail result. The dial handler reads mDetail at click time and
	 * dials the bare number, without the label prefix shown in the text.
	 */
	private void setDetail() {
		name.setText(mDetail.getName());
		address.setText("地址：" + mDetail.getAddress());
		phone.setText("电话：" + mDetail.getPhone());
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidUtil.dial(ZijiayouDetailActivity.this,
						mDetail.getPhone());
			}
		});

		// The entry's comment field is rendered as UTF-8 HTML with a null base URL.
		webView.loadDataWithBaseURL(null, mDetail.getComment(), "text/html",
				"utf-8", "");
	}

	@Override
	protected void onDestroy() {
		// Runs the injector's reset before the activity is torn down, nulling the bound view
		// fields.
		ButterKnife.reset(this);
		super.onDestroy();
	}

	@Override
	public String setupToolBarTitle() {
		return "自驾游详情";
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		// Routing the toolbar back button through onBackPressed gives it the same
		// finish-then-AnimUtil exit as the system back key.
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
		finish();
		AnimUtil.intentSlidOut(this);
	}

}
