package com.jn.traffic;

import static com.jn.traffic.AccountJobsTest.click;
import static com.jn.traffic.AccountJobsTest.fromHome;
import static com.jn.traffic.AccountJobsTest.newUser;
import static com.jn.traffic.AccountJobsTest.rightText;
import static com.jn.traffic.AccountJobsTest.toast;
import static com.jn.traffic.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jn.traffic.bean.Huati;
import com.jn.traffic.ui.common.ImageZoomActivity;
import com.jn.traffic.ui.hudong.HuatiDetailActivity;
import com.jn.traffic.ui.usercenter.AboutUsActivity;
import com.jn.traffic.ui.usercenter.FavorZixunListActivity;
import com.jn.traffic.ui.usercenter.FriendListActivity2;
import com.jn.traffic.ui.usercenter.JiangpinActivity;
import com.jn.traffic.ui.usercenter.OfflineMapActivity;
import com.jn.traffic.ui.usercenter.SettingActivity;
import com.jn.traffic.ui.usercenter.UserInfoActivity;
import com.jn.traffic.ui.usercenter.UsercenterActivity;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.StandInServer;

/** User-centre jobs A6, A9–A12, A14, A15: profile and avatar, favourites, prizes, friends, about, offline map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobs2Test {

    @Before
    public void setUp() {
        Screens.server();
        AppHolder.getInstance().setUser(null);
    }

    private static UsercenterActivity centre(String phone, String password) {
        Screens.login(phone, password);
        return fromHome();
    }

    private static ObjectNode user(String phone) {
        return StandInServer.store().all("users", u -> u.path("phone").asText().equals(phone)).get(0);
    }

    /** Confirms the latest (support) dialog. */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A6: a gallery picture cropped to 300×300 and a new nickname are saved; a taken nickname is refused. */
    @Test
    public void nicknameAndAvatarAreSaved() throws Exception {
        String phone = newUser("pass123");
        UsercenterActivity centre = centre(phone, "pass123");
        click(centre, R.id.userInfo);
        UserInfoActivity info = Screens.next(centre);
        click(info, R.id.header);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity sa = shadowOf(info);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/41");
        Bitmap red = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        new Canvas(red).drawColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult cropping = sa.getNextStartedActivityForResult();
        CropImageActivity crop = Screens.open(CropImageActivity.class, cropping.intent);
        crop.findViewById(com.norrolio.arad.crop.R.id.save).performClick();
        sa.receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        type(info, R.id.etNickname, "");
        rightText(info).performClick();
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
        try (InputStream in = new URL(Screens.server() + icon).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(300, served.getWidth());
            int p = served.getPixel(150, 150);
            assertTrue(Color.red(p) > 200 && Color.green(p) < 60);
        }
    }

    /** A9: the favourite news of u1, a tap opens the news. */
    @Test
    public void favouriteNewsAreListed() {
        UsercenterActivity centre = centre("13800000001", "123456");
        click(centre, R.id.userFavor);
        FavorZixunListActivity favor = Screens.next(centre);
        Screens.waitFor("favourites", () -> Screens.texts(favor).contains("五一假期出行提示"));
        RecyclerView list = (RecyclerView) favor.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.jn.traffic.ui.hudong.ZixunDetailActivity",
                shadowOf(favor).getNextStartedActivity().getComponent().getClassName());
    }

    /** A10: u1's prizes as images (the obtained one marked, a tap zooms) and as a list. */
    @Test
    public void prizesAreShown() {
        UsercenterActivity centre = centre("13800000001", "123456");
        click(centre, R.id.userPrize);
        JiangpinActivity prizes = Screens.next(centre);
        ListView images = (ListView) prizes.findViewById(R.id.listView);
        Screens.waitFor("prize images", () -> images.getAdapter() != null && images.getAdapter().getCount() == 2);
        View first = images.getAdapter().getView(0, null, images);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_obtained).getVisibility());
        assertEquals(View.GONE, images.getAdapter().getView(1, null, images).findViewById(R.id.iv_obtained)
                .getVisibility());
        first.findViewById(R.id.image).performClick();
        ImageZoomActivity zoom = Screens.next(prizes);
        assertEquals(Screens.server() + "img/prize2.png", zoom.getIntent().getStringExtra("imageUrl"));
        ((RadioButton) prizes.findViewById(R.id.radioNo)).setChecked(true);
        Screens.waitFor("prize list", () -> Screens.texts(prizes).contains("洗车券一张")
                && Screens.texts(prizes).contains("行车记录仪一台"));
        // turned on the images, the screen shows them once
        ((RadioButton) prizes.findViewById(R.id.radioYes)).setChecked(true);
        JiangpinActivity turned = Screens.recreate(prizes);
        assertEquals(1, ((android.view.ViewGroup) turned.findViewById(R.id.content)).getChildCount());
    }

    /** A12 then A11: a poster's avatar adds him as a friend; the friend list opens a chat and deletes him. */
    @Test
    public void friendIsAddedListedAndDeleted() {
        String phone = newUser("pass123");
        Screens.login(phone, "pass123");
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
        positive();
        toast("添加好友成功");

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
        assertEquals("rong://com.jn.traffic/conversation/private?targetId=u3&title=王强",
                Uri.decode(chat.getData().toString()));
        // with no network, the friend stays and the progress goes
        ConnectivityManager cm = (ConnectivityManager) friends.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(0).findViewById(R.id.delBtn).performClick();
        assertTrue(Screens.texts(friends).contains("正在删除"));
        Screens.waitFor("no network", () -> !Screens.texts(friends).contains("正在删除"));
        shadowOf(cm).setActiveNetworkInfo(network);
        assertTrue(Screens.texts(friends).contains("王强"));
        list.getChildAt(0).findViewById(R.id.delBtn).performClick();
        Screens.waitFor("an empty list", () -> list.getAdapter().getCount() == 0);
        assertEquals(0, user("13800000003").withArray("friends").findValues("t" + phone).size());
    }

    /** A14: about us dials the operator; the disclaimer opens. */
    @Test
    public void aboutUsDialsAndDisclaimerOpens() {
        SettingActivity setting = Screens.open(SettingActivity.class);
        click(setting, R.id.aboutUsBtn);
        AboutUsActivity about = Screens.next(setting);
        click(about, R.id.kefuBtn);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
        click(setting, R.id.disclaimer);
        assertTrue(Screens.texts(Screens.next(setting)).contains("免责声明"));
    }

    /** A15: the Jinan map downloads, pauses, resumes after a restart of the screen and is deleted. */
    @Test
    public void offlineMapDownloadsPausesResumesAndIsDeleted() {
        UsercenterActivity centre = centre("13800000002", "abc12345");
        click(centre, R.id.userSetting);
        SettingActivity setting = Screens.next(centre);
        click(setting, R.id.offlinemapBtn);
        OfflineMapActivity map = Screens.next(setting);
        TextView button = (TextView) map.findViewById(R.id.remove);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        positive();
        toast("开始下载济南市地图");
        Screens.waitFor("downloading", () -> "暂停".contentEquals(button.getText()));
        button.performClick();
        assertEquals("继续", button.getText().toString());
        String ratio = ((TextView) map.findViewById(R.id.ratio)).getText().toString();
        map.finish();

        OfflineMapActivity reopened = Screens.open(OfflineMapActivity.class);
        TextView again = (TextView) reopened.findViewById(R.id.remove);
        assertEquals(ratio, ((TextView) reopened.findViewById(R.id.ratio)).getText().toString());
        assertEquals("继续", again.getText().toString());
        again.performClick();
        positive();
        toast("继续下载济南市地图");
        Screens.waitFor("downloaded", () -> "删除".contentEquals(again.getText()));
        again.performClick();
        assertEquals("下载", again.getText().toString());
        assertEquals("0%", ((TextView) reopened.findViewById(R.id.ratio)).getText().toString());
    }
}
