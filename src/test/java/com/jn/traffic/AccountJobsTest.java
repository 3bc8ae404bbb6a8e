/*
 * Robolectric tests driving the account screens end to end against StandInServer. Each test starts
 * with the server set up and no user in AppHolder. It opens screens by tapping views and waits
 * with Screens.waitFor for answers that arrive asynchronously. It then checks toasts, screen
 * texts, preferences, AppHolder and the server's store. Helpers build phone numbers that differ
 * per call and insert users straight into the store, so tests need not register through the UI.
 * Native graphics mode lets the crop test encode, decode and draw real bitmaps.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.common.ImageZoomActivity;
import com.jn.traffic.ui.hudong.HuatiDetailActivity;
import com.jn.traffic.ui.usercenter.AboutUsActivity;
import com.jn.traffic.ui.usercenter.ChangePasswordActivity;
import com.jn.traffic.ui.usercenter.FavorZixunListActivity;
import com.jn.traffic.ui.usercenter.ForgetPasswordActivity;
import com.jn.traffic.ui.usercenter.FriendListActivity2;
import com.jn.traffic.ui.usercenter.JiangpinActivity;
import com.jn.traffic.ui.usercenter.LoginActivity;
import com.jn.traffic.ui.usercenter.OfflineMapActivity;
import com.jn.traffic.ui.usercenter.RegisterActivity;
import com.jn.traffic.ui.usercenter.SettingActivity;
import com.jn.traffic.ui.usercenter.UserInfoActivity;
import com.jn.traffic.ui.usercenter.UsercenterActivity;
import com.norrolio.arad.Arad;
import com.norrolio.arad.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.StandInServer;

/**
 * Account: register, log in, reset and change the password, the user centre, check-in; and in the user centre,
 * profile and avatar, favourites, prizes, friends, about, offline map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * Counter that makes every number from newPhone different within a run.
     */
    private static int phones;

    @Before
    public void setUp() {
        // With no user, the home toolbar button leads to login, which fromHome relies on.
        Screens.server();
        AppHolder.getInstance().setUser(null);
    }

    /** A fresh phone number per test. */
    static String newPhone() {
        // The last four digits of the clock plus a running counter: clock ending in 1234 on the
        // third call gives 13912340003, an 11-digit number.
        return String.format("139%04d%04d", System.currentTimeMillis() % 10000, ++phones);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static TextView rightText(Activity a) {
        return (TextView) a.findViewById(com.norrolio.arad.R.id.arad_toolbar_right_text);
    }

    static void toast(String text) {
        // Polls, since most toasts come from callbacks posted after a server reply.
        Screens.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user-icon button of the home toolbar opens the login screen or, logged in, the user centre. */
    static <T extends Activity> T fromHome() {
        MainActivity main = Screens.main();
        main.findViewById(com.norrolio.arad.R.id.arad_toolbar_right_btn).performClick();
        // Returns whatever screen the tap started, cast to the caller's expected type.
        return Screens.next(main);
    }

    /** Gets the SMS code on a register or reset screen and fills in phone, code and password twice. */
    static void fillWithCode(Activity a, String phone, String password) {
        type(a, R.id.etPhone, phone);
        click(a, R.id.getCodeBtn);
        TextView getCode = (TextView) a.findViewById(R.id.getCodeBtn);
        // Waits both for the server to record a code for this phone and for the button's countdown
        // text. Together these show the request succeeded and the countdown started.
        Screens.waitFor("the code", () -> !StandInServer.store().smsCodes.getOrDefault(phone, "").isEmpty()
                && getCode.getText().toString().equals("59秒后重新获取"));
        // During the countdown the phone field is locked.
        assertFalse(a.findViewById(R.id.etPhone).isEnabled());
        // The code is read from the server's store, the way the SMS would deliver it.
        type(a, R.id.etPhoneCode, StandInServer.store().smsCodes.get(phone));
        type(a, R.id.etPassword, password);
        type(a, R.id.etRePassword, password);
    }

    /** A new user: register with the SMS code, log in, see the user centre, check in, log out. */
    @Test
    public void newUserRegistersLogsInChecksInAndLogsOut() {
        String phone = newPhone();
        LoginActivity login = fromHome();
        // On the login screen the toolbar's right text opens registration.
        rightText(login).performClick();
        RegisterActivity register = Screens.next(login);
        fillWithCode(register, phone, "pass123");
        click(register, R.id.radiWoman);
        click(register, R.id.registerBtn);
        toast("注册成功");
        // A successful registration finishes the screen; closing it returns control to the login
        // screen.
        assertTrue(register.isFinishing());
        Screens.close(register);

        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, "pass123");
        click(login, R.id.loginBtn);
        // Login finishes with RESULT_OK and keeps the phone as the saved username.
        Screens.waitFor("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, Arad.preferences.getString("username"));

        UsercenterActivity centre = fromHome();
        Screens.waitFor("the profile", () -> Screens.texts(centre).contains("积分：0"));
        // A new user's default nickname ends with the last four digits: substring(7) of
        // 13912340003 is 0003.
        assertTrue(Screens.texts(centre).contains("用户" + phone.substring(7)));
        TextView sign = (TextView) centre.findViewById(R.id.signInBtn);
        assertEquals("点击签到", sign.getText().toString());
        sign.performClick();
        // Check-in adds 10 points, relabels the button and disables it.
        toast("签到成功，积分+10");
        Screens.waitFor("the new score", () -> Screens.texts(centre).contains("积分：10"));
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
        centre.finish();
        UsercenterActivity again = fromHome();
        Screens.waitFor("the profile", () -> Screens.texts(again).contains("积分：10"));
        // A freshly opened user centre still shows check-in as done, so that state comes back from
        // the server, not from the closed screen.
        assertFalse(again.findViewById(R.id.signInBtn).isEnabled());

        // On the user centre the right text logs out, clearing the user, the saved username and
        // the login flag.
        rightText(again).performClick();
        assertTrue(again.isFinishing());
        assertNull(AppHolder.getInstance().getUser());
        assertEquals("", Arad.preferences.getString("username"));
        assertFalse(Arad.preferences.getBoolean("save.islogin"));
        assertTrue(fromHome() instanceof LoginActivity);
    }

    /** A user the stand-in knows, with a fresh phone number. */
    static String newUser(String password) {
        String phone = newPhone();
        ObjectNode u = StandInServer.store().table("users").addObject();
        // The id is "t" plus the phone, which the login tests compare against; friends starts as
        // an empty array.
        u.put("id", "t" + phone).put("phone", phone).put("password", password).put("nickname", "测试" + phone)
                .put("sex", "1").put("icon", "img/head1.png").put("score", 0).putArray("friends");
        return phone;
    }

    /** Login input checks and a wrong password refused by the server. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = fromHome();
        // The checks run in order: empty phone, then empty password, then the server's refusal of
        // the pair.
        click(login, R.id.loginBtn);
        toast("手机号不能为空");
        type(login, R.id.etPhone, "13800000001");
        click(login, R.id.loginBtn);
        toast("密码不能为空");
        type(login, R.id.etPassword, "654321");
        click(login, R.id.loginBtn);
        toast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(AppHolder.getInstance().getUser());
    }

    /** Registering with a wrong SMS code, a short password or a mismatch is stopped; nobody is registered. */
    @Test
    public void registerRefusesWrongCode() {
        String phone = newPhone();
        RegisterActivity register = Screens.open(RegisterActivity.class);
        click(register, R.id.getCodeBtn);
        toast("请输入正确的手机号码");
        fillWithCode(register, phone, "pass123");
        // Picks a code that cannot match: 000000 unless that happens to be the real code, then 1.
        type(register, R.id.etPhoneCode, "000000".equals(StandInServer.store().smsCodes.get(phone)) ? "1" : "000000");
        click(register, R.id.registerBtn);
        toast("验证码有误");
        // The confirmation field still holds pass123, so the 7-character password fails only on
        // the mismatch.
        type(register, R.id.etPassword, "12345");
        click(register, R.id.registerBtn);
        toast("密码至少6位");
        type(register, R.id.etPassword, "1234567");
        click(register, R.id.registerBtn);
        toast("两次输入密码不一致");
        assertFalse(register.isFinishing());
        // The store holds no user with this phone after all the refusals.
        assertTrue(StandInServer.store().all("users", u -> u.path("phone").asText().equals(phone)).isEmpty());
        Screens.close(register);
    }

    /** The login screen's link resets a forgotten password with an SMS code; the new one logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        String phone = newUser("oldpass1");
        LoginActivity login = fromHome();
        click(login, R.id.forgetpassword);
        ForgetPasswordActivity forget = Screens.next(login);
        fillWithCode(forget, phone, "newpass1");
        click(forget, R.id.okBtn);
        toast("密码设置成功");
        assertTrue(forget.isFinishing());
        Screens.close(forget);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, "newpass1");
        click(login, R.id.loginBtn);
        Screens.waitFor("login", login::isFinishing);
        assertEquals("t" + phone, AppHolder.getInstance().getUser().getId());
    }

    /** Settings change the password; the server checks the old one. */
    @Test
    public void passwordIsChangedWithTheOldOne() {
        String phone = newUser("oldpass1");
        // Logs straight in, skipping the login screen.
        Screens.login(phone, "oldpass1");
        UsercenterActivity centre = fromHome();
        click(centre, R.id.userSetting);
        SettingActivity setting = Screens.next(centre);
        click(setting, R.id.changePasswordBtn);
        ChangePasswordActivity change = Screens.next(setting);
        type(change, R.id.etOldPassword, "wrong11");
        type(change, R.id.etNewPassword, "12345");
        click(change, R.id.submit_btn);
        // The length check happens before anything is sent, even with a wrong old password.
        toast("新密码至少6位");
        type(change, R.id.etNewPassword, "newpass2");
        type(change, R.id.etReNewPassword, "newpass2");
        click(change, R.id.submit_btn);
        toast("原密码错误");
        type(change, R.id.etOldPassword, "oldpass1");
        click(change, R.id.submit_btn);
        toast("密码修改成功");
        assertTrue(change.isFinishing());
        // Clears the session so the next login really checks the new password.
        AppHolder.getInstance().setUser(null);
        Screens.login(phone, "newpass2");
        assertEquals("t" + phone, AppHolder.getInstance().getUser().getId());
    }

    private static UsercenterActivity centre(String phone, String password) {
        Screens.login(phone, password);
        return fromHome();
    }

    private static ObjectNode user(String phone) {
        // The first stored user with this phone; newUser guarantees one exists.
        return StandInServer.store().all("users", u -> u.path("phone").asText().equals(phone)).get(0);
    }

    /** Confirms the latest (support) dialog. */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A gallery picture cropped to 300×300 and a new nickname are saved; a taken nickname is refused. */
    @Test
    public void nicknameAndAvatarAreSaved() throws Exception {
        String phone = newUser("pass123");
        UsercenterActivity centre = centre(phone, "pass123");
        click(centre, R.id.userInfo);
        UserInfoActivity info = Screens.next(centre);
        click(info, R.id.header);
        // The dialog's second item starts the gallery pick checked on the next lines.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity sa = shadowOf(info);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/41");
        // A solid red 800x600 JPEG is served by the content resolver for that Uri, as if it were a
        // gallery picture.
        Bitmap red = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        new Canvas(red).drawColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // Returning the pick makes the profile screen start the crop screen for a result.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult cropping = sa.getNextStartedActivityForResult();
        // The crop intent is run by hand; save writes the file, and its result is fed back to the
        // profile screen.
        CropImageActivity crop = Screens.open(CropImageActivity.class, cropping.intent);
        crop.findViewById(com.norrolio.arad.crop.R.id.save).performClick();
        sa.receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        type(info, R.id.etNickname, "");
        rightText(info).performClick();
        // An empty nickname is refused on the device; a taken one is refused by the server.
        toast("昵称不能为空");
        type(info, R.id.etNickname, "张明");
        rightText(info).performClick();
        toast("昵称被使用");
        String nickname = "新名" + phone.substring(7);
        type(info, R.id.etNickname, nickname);
        rightText(info).performClick();
        toast("保存成功");
        assertTrue(info.isFinishing());
        assertEquals(nickname, user(phone).path("nickname").asText());
        String icon = user(phone).path("icon").asText();
        // The stored icon path is fetched from the server: width 300 proves the crop size was
        // applied, and a near-red centre pixel proves the picture's content survived JPEG
        // encoding.
        try (InputStream in = new URL(Screens.server() + icon).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(300, served.getWidth());
            int p = served.getPixel(150, 150);
            assertTrue(Color.red(p) > 200 && Color.green(p) < 60);
        }
    }

    /** The favourite news of u1, a tap opens the news. */
    @Test
    public void favouriteNewsAreListed() {
        UsercenterActivity centre = centre("13800000001", "123456");
        click(centre, R.id.userFavor);
        FavorZixunListActivity favor = Screens.next(centre);
        Screens.waitFor("favourites", () -> Screens.texts(favor).contains("五一假期出行提示"));
        RecyclerView list = (RecyclerView) favor.findViewById(R.id.recyclerView);
        // Tapping the first favourite opens the news detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.jn.traffic.ui.hudong.ZixunDetailActivity",
                shadowOf(favor).getNextStartedActivity().getComponent().getClassName());
    }

    /** u1's prizes as images (the obtained one marked, a tap zooms) and as a list. */
    @Test
    public void prizesAreShown() {
        UsercenterActivity centre = centre("13800000001", "123456");
        click(centre, R.id.userPrize);
        JiangpinActivity prizes = Screens.next(centre);
        ListView images = (ListView) prizes.findViewById(R.id.listView);
        // The adapter arrives with the server reply; this user has two prizes.
        Screens.waitFor("prize images", () -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        View first = images.getAdapter().getView(0, null, images);
        // Only the first prize is marked as obtained.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_obtained).getVisibility());
        assertEquals(View.GONE, images.getAdapter().getView(1, null, images).findViewById(R.id.iv_obtained)
                .getVisibility());
        // Tapping a prize image opens the zoom screen with the server's full image URL.
        first.findViewById(R.id.image).performClick();
        ImageZoomActivity zoom = Screens.next(prizes);
        assertEquals(Screens.server() + "img/prize2.png", zoom.getIntent().getStringExtra("imageUrl"));
        ((RadioButton) prizes.findViewById(R.id.radioNo)).setChecked(true);
        // In list mode the prize names show as text.
        Screens.waitFor("prize list", () -> Screens.texts(prizes).contains("洗车券一张")
                && Screens.texts(prizes).contains("行车记录仪一台"));
        // turned on the images, the screen shows them once
        ((RadioButton) prizes.findViewById(R.id.radioYes)).setChecked(true);
        // After switching back to images and recreating, the content holds one child, so the image
        // list is not added twice.
        JiangpinActivity turned = Screens.recreate(prizes);
        assertEquals(1, ((android.view.ViewGroup) turned.findViewById(R.id.content)).getChildCount());
    }

    /** A poster's avatar adds him as a friend; the friend list opens a chat and deletes him. */
    @Test
    public void friendIsAddedListedAndDeleted() {
        String phone = newUser("pass123");
        Screens.login(phone, "pass123");
        // The topic is built locally with poster u3, so the detail screen needs no topic list.
        Huati topic = new Huati();
        topic.setId("t1");
        topic.setUserId("u3");
        topic.setNickname("王强");
        topic.setSex("1");
        topic.setIcon("img/head3.png");
        topic.setIsCollect("0");
        HuatiDetailActivity detail = Screens.open(HuatiDetailActivity.class, new Intent().putExtra("huati", topic));
        Screens.waitFor("the poster", () -> detail.findViewById(R.id.header) != null);
        detail.findViewById(R.id.header).performClick();
        // Confirms the add-friend dialog.
        positive();
        toast("添加好友成功");

        // Clearing the cache makes the user centre load the friend list again, which is then
        // checked.
        AppHolder.getInstance().setFriendsList(null);
        UsercenterActivity centre = fromHome();
        Screens.waitFor("friends kept for chat", () -> AppHolder.getInstance().getFriendsList() != null
                && AppHolder.getInstance().getFriendsList().get(0).getUserId().equals("u3"));
        click(centre, R.id.userFriend);
        FriendListActivity2 friends = Screens.next(centre);
        ListView list = (ListView) friends.findViewById(R.id.listView);
        Screens.waitFor("friends", () -> Screens.texts(friends).contains("王强"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(friends).getNextStartedActivity();
        // The chat intent carries the friend's id and nickname as query parameters.
        assertEquals("rong://com.jn.traffic/conversation/private?targetId=u3&title=王强",
                Uri.decode(chat.getData().toString()));
        // with no network, the friend stays and the progress goes
        ConnectivityManager cm = (ConnectivityManager) friends.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, IDao posts onNoConnect without a request; the progress text goes
        // and the friend stays.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(0).findViewById(R.id.delBtn).performClick();
        assertTrue(Screens.texts(friends).contains("正在删除"));
        Screens.waitFor("no network", () -> !Screens.texts(friends).contains("正在删除"));
        shadowOf(cm).setActiveNetworkInfo(network);
        assertTrue(Screens.texts(friends).contains("王强"));
        // With the network back, the same button deletes the friend.
        list.getChildAt(0).findViewById(R.id.delBtn).performClick();
        Screens.waitFor("an empty list", () -> list.getAdapter().getCount() == 0);
        // The deletion also removed this user from the other user's friends array in the store.
        assertEquals(0, user("13800000003").withArray("friends").findValues("t" + phone).size());
    }

    /** About us dials the operator; the disclaimer opens. */
    @Test
    public void aboutUsDialsAndDisclaimerOpens() {
        SettingActivity setting = Screens.open(SettingActivity.class);
        click(setting, R.id.aboutUsBtn);
        AboutUsActivity about = Screens.next(setting);
        click(about, R.id.kefuBtn);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The operator number is dialled through the dialer, with no call permission.
        assertEquals("tel:4000000000", dial.getData().toString());
        click(setting, R.id.disclaimer);
        // The disclaimer screen is opened from the settings screen, not from about-us.
        assertTrue(Screens.texts(Screens.next(setting)).contains("免责声明"));
    }

    /** The Jinan map downloads, pauses, resumes after a restart of the screen and is deleted. */
    @Test
    public void offlineMapDownloadsPausesResumesAndIsDeleted() {
        UsercenterActivity centre = centre("13800000002", "abc12345");
        click(centre, R.id.userSetting);
        SettingActivity setting = Screens.next(centre);
        click(setting, R.id.offlinemapBtn);
        OfflineMapActivity map = Screens.next(setting);
        TextView button = (TextView) map.findViewById(R.id.remove);
        // The button's label shows the state: download, then pause while downloading, then
        // continue.
        assertEquals("下载", button.getText().toString());
        button.performClick();
        positive();
        toast("开始下载济南市地图");
        Screens.waitFor("downloading", () -> "暂停".contentEquals(button.getText()));
        button.performClick();
        assertEquals("继续", button.getText().toString());
        // Kept so the reopened screen can be checked to restore the same progress.
        String ratio = ((TextView) map.findViewById(R.id.ratio)).getText().toString();
        map.finish();

        OfflineMapActivity reopened = Screens.open(OfflineMapActivity.class);
        TextView again = (TextView) reopened.findViewById(R.id.remove);
        assertEquals(ratio, ((TextView) reopened.findViewById(R.id.ratio)).getText().toString());
        assertEquals("继续", again.getText().toString());
        again.performClick();
        positive();
        toast("继续下载济南市地图");
        // Resuming runs to completion, when the label becomes delete.
        Screens.waitFor("downloaded", () -> "删除".contentEquals(again.getText()));
        again.performClick();
        assertEquals("下载", again.getText().toString());
        // Deleting resets the label and the progress to 0%.
        assertEquals("0%", ((TextView) reopened.findViewById(R.id.ratio)).getText().toString());
    }
}
