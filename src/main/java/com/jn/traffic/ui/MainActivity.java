/*
 * Hosts the main screen. It sets up the map, location, chat and push SDKs, builds four fragment
 * tabs, and signs in again with credentials kept in preferences. After registering with the Arad
 * bus in onCreate, it receives User events in onEventMainThread. That method sets the push alias
 * and connects the chat client with the user's token. The activity unregisters from the bus in
 * onDestroy. A launch intent carrying a push_tag bundle opens that page in a web view activity. A
 * second back press within two seconds stops location updates and ends the process, and any
 * successful activity result is rebroadcast on the bus.
 */
package com.jn.traffic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.bean.Friend;
import com.jn.traffic.bean.ShunfengcheResult;
import com.jn.traffic.bean.User;
import com.jn.traffic.dao.LoginDao;
import com.jn.traffic.ui.common.MyConversationBehaviorListener;
import com.jn.traffic.ui.common.ProgressWebViewActivity;
import com.jn.traffic.ui.gonglue.TianTianGonglueFragment;
import com.jn.traffic.ui.hudong.HudongHomeFragment;
import com.jn.traffic.ui.liuyang.LiuyangFragment;
import com.jn.traffic.ui.road.RoadMapFragment;
import com.jn.traffic.ui.update.UpdateUtil;
import com.jn.traffic.util.LocationUtil;
import com.jn.traffic.util.UiUtil;
import com.jn.traffic.common.Constant;
import com.testin.agent.TestinAgent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Set;

public class MainActivity extends ToolBarActivity {

  private LoginDao dao;
  /**
   * Window in milliseconds within which a second back press exits; see onKeyDown.
   */
  private long waitTime = 2000;
  /**
   * Time of the last back press that showed the exit hint; starting at 0 makes the first press
   * show the hint.
   */
  private long touchTime = 0;
  /**
   * Latest user from the bus; the chat connect callback reads it when the connection succeeds.
   */
  private User mUser;
  private UserInfo mUserInfo;

  private Handler mHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what==0){
        LocationUtil.getInstance().stopLocation();
        MainActivity.this.finish();
        System.exit(0);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The SDKs are set up before the layout and the tab fragments are built.
    initSDK();
    setContentView(R.layout.activity_main);
    Arad.bus.register(this);
    // The update check runs only when AppHolder already holds version info; otherwise it is
    // skipped.
    if(AppHolder.getInstance().getVersionInfo() != null){
      UpdateUtil.checkVersionByCode(this, AppHolder.getInstance().getVersionInfo(), false,true);
    }
    // The tab host must be set up with the fragment manager and the content container id before
    // any tab is added.
    FragmentTabHost mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
    mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(R.color.white));
    mTabHost.getTabWidget().setDividerDrawable(null);

      // Tabs appear in insertion order; each spec tag must be unique within the host.
      mTabHost.addTab(mTabHost.newTabSpec("hudong")
              .setIndicator(getTabItemView(R.drawable.tab_hudong_selector, getString(R.string.hudong_title))),
              HudongHomeFragment.class, null);
      mTabHost.addTab(mTabHost.newTabSpec("liuyang")
              .setIndicator(getTabItemView(R.drawable.tab_liuyang_selector, getString(R.string.liuyang_title))),
              LiuyangFragment.class,
              null);
      mTabHost.addTab(mTabHost.newTabSpec("map")
              .setIndicator(getTabItemView(R.drawable.tab_map_selector, getString(R.string.map_title))),
              RoadMapFragment.class,
              null);
      mTabHost.addTab(mTabHost.newTabSpec("tiantian")
              .setIndicator(getTabItemView(R.drawable.tab_tiantian_selector, getString(R.string.tiantian_title))),
              TianTianGonglueFragment.class,
              null);

    // Only the first tab's indicator gets the main_tab_height height here.
    mTabHost.getTabWidget().getChildAt(0).getLayoutParams().height = (int) getResources().getDimension(R.dimen.main_tab_height);

    String username = Arad.preferences.getString(Constant.USERNAME);
    String password = Arad.preferences.getString(Constant.PASSWORD);
    // Auto-login runs only when a username is stored; the stored password is passed as is.
    if (!TextUtils.isEmpty(username)) {
      dao = new LoginDao(this);
      dao.request(username, password);
    }

    // When launched with a push_tag bundle, its title, imageurl and url are forwarded to the web
    // view activity, which opens on top of this screen.
    Bundle bundle = getIntent().getBundleExtra("push_tag");
    if (bundle!=null) {
      String title = bundle.getString("title");
      String imgurl = bundle.getString("imageurl");
      String url = bundle.getString("url");
      Intent intent = new Intent(this, ProgressWebViewActivity.class);
      intent.putExtra("title",title);
      intent.putExtra("imageurl",imgurl);
      intent.putExtra("url",url);
      startActivity(intent);
    }

    Log.e("OnCreate","onCreateOver");
  }

  private void initSDK(){
    SDKInitializer.initialize(getApplicationContext());
    LocationUtil.getInstance().init(getApplicationContext());
    LocationUtil.getInstance().requestLocation();
    RongIM.init(getApplicationContext());
    JPushInterface.init(getApplicationContext());
    RongIM.getInstance();
    RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener(this));
    // Resolves chat user ids to names and avatars. Friends from AppHolder are checked first,
    // matched by user id, with the icon path appended to Constant._URL. Then the fixed
    // customer-service target id is checked, and any other id gives null.
    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
      @Override
      public UserInfo getUserInfo(String userId) {
        if(AppHolder.getInstance().getFriendsList()!=null){
          for(Friend f : AppHolder.getInstance().getFriendsList()){
            if(f.getUserId().equals(userId)){
              Uri uri = Uri.parse(Constant._URL+f.getIcon());
              return new UserInfo(f.getUserId(), f.getNickname(), uri);
            }
          }
        }
        if(Constant.REN_GONG_CHA_XUN_TARGET_ID.equals(userId)){
          Uri uri = Uri.parse("http://kefu.example/image/service_80x80.png");
          return new UserInfo(Constant.REN_GONG_CHA_XUN_TARGET_ID,"客服",uri);
        }
        return null;
      }
    },true);
    RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
      @Override
      public boolean onReceived(io.rong.imlib.model.Message message, int i) {
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
          TextMessage textMessage = (TextMessage) messageContent;
        }
        return false;
      }
    });
    // The same image and camera extension pair is applied below to the chat input of four
    // conversation types.
    InputProvider.ExtendProvider[] ep = {
            new ImageInputProvider(RongContext.getInstance()),
            new CameraInputProvider(RongContext.getInstance()),
    };

    RongIM.getInstance();

    RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,ep);
    RongIM.getInstance();
    RongIM.resetInputExtensionProvider(Conversation.ConversationType.CHATROOM,ep);
    RongIM.getInstance();
    RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE,ep);
    RongIM.getInstance();
    RongIM.resetInputExtensionProvider(Conversation.ConversationType.APP_PUBLIC_SERVICE,ep);
    Log.e("OnCreate","initRongIMsettings");
  }

  /**
   * Inflates tab_item without a parent and fills in its icon and title, giving one new view per
   * tab.
   */
  private View getTabItemView(int id, String title) {
    View view = getLayoutInflater().inflate(R.layout.tab_item, null);
    ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
    imageView.setImageResource(id);
    TextView textView = (TextView) view.findViewById(R.id.tab_title);
    textView.setText(title);
    return view;
  }

  /**
   * Receives User events from the Arad bus registered in onCreate; synchronized so overlapping
   * events are handled one at a time.
   */
  public synchronized void onEventMainThread(User user) {
    Log.d("mylog", "user token received");
    mUser = user;
    initJpush(user.getId());
    // Testin user info is set only for a non-empty id.
    if(!TextUtils.isEmpty(user.getId())){
      TestinAgent.setUserInfo(user.getId());
    }
    // Without a token, no chat connection is attempted and the user sees an error toast.
    if (!TextUtils.isEmpty(user.getToken())) {

      RongIM.connect(user.getToken(), new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {
          Log.e("", "error");
        }

        @Override
        public void onSuccess(String s) {
          // Reads mUser, not the event argument, so if another User event arrived meanwhile, the
          // newer user's details become current.
          Uri uri = Uri.parse(Constant._URL+mUser.getIcon());
          mUserInfo = new UserInfo(mUser.getId(), mUser.getNickname(), uri);
          RongIM.getInstance().setCurrentUserInfo(mUserInfo);
          RongIM.getInstance().setMessageAttachedUserInfo(true);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
          Log.e("", "error");
        }
      });
      // The cache refresh runs right after connect is called, without waiting for the callback.
      RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getId(), user.getNickname(), Uri.parse(Constant._URL + user.getIcon())));
      RongIM.getInstance().setMessageAttachedUserInfo(true);
    } else {
      MessageUtils.showShortToast(this, "数据异常，请联系管理员。");
    }
  }

  @Override
  protected void onDestroy() {
    mHandler = null;
    super.onDestroy();
    Arad.bus.unregister(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    // Only the back key's down action is handled here; every other key goes to the default
    // handling.
    if (event.getAction() == KeyEvent.ACTION_DOWN
        && KeyEvent.KEYCODE_BACK == keyCode) {

      long currentTime = System.currentTimeMillis();
      // Example: with touchTime 0, a press at 10,000 ms shows the hint and stores 10,000. A press
      // at 11,500 ms is 1,500 ms later, under 2,000, so location stops and the process exits.
      if ((currentTime - touchTime) >= waitTime) {
        UiUtil.showLongToast(getApplicationContext(), "再按一次退出程序");
        touchTime = currentTime;
      } else {
        LocationUtil.getInstance().stopLocation();
        finish();
        System.exit(0);
      }
      // Back presses are always consumed, so the default back handling never closes the activity.
      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any successful result, whatever the request code, is posted as a ShunfengcheResult for bus
    // subscribers.
    if(resultCode == RESULT_OK){
      Arad.bus.post(new ShunfengcheResult());
    }
  }

  private void initJpush(String userId){
    // Binds this device's push alias to the user id; the callback only logs the outcome.
    JPushInterface.setAlias(getApplicationContext(),userId,new TagAliasCallback() {
      @Override
      public void gotResult(int responseCode, String alias, Set<String> tags) {
        // The empty catch absorbs failures such as tags being null, so a logging error does not
        // propagate out of the callback.
        try {
          Log.d("SetTags gotResult:", "responseCode:"+responseCode);
          Log.d("SetTags gotResult:", "alias:"+alias);
          Log.d("SetTags gotResult:", "tags:"+tags.toString());
        }catch (Exception e){
        }
      }
    });
  }
}
