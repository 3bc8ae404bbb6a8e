/*
 * Drives the chat screens end to end under Robolectric against the test server at
 * Screens.server(). The tests cover a private message from u1 that u2 reads after signing in on
 * the same device, a gallery picture that is sent and fetched back over HTTP, a chat-room message
 * answered by another user's direct post, and a customer-service message checked in the server's
 * message store. Each test signs in with Screens.login, clicks through views, and takes each newly
 * started screen with Screens.next. The helpers send and plugin rely on the chat's input bar being
 * the second child of the message list's parent. Message texts end in System.nanoTime() so an
 * assertion can only match the message this test sent.
 */
package com.jn.traffic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jn.traffic.common.Constant;
import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.hudong.HudongHomeFragment;
import com.jn.traffic.ui.liuyang.PrivateChatActivity;
import com.jn.traffic.ui.liuyang.WeiFaChaXunAutoActivity;
import com.jn.traffic.ui.road.RoadMapFragment;
import com.jn.traffic.ui.usercenter.FriendListActivity2;
import com.jn.traffic.ui.usercenter.UsercenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationListActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import standin.StandInServer;

/** Private chat and conversation list, drivers' chat room, customer service (人工查询). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Main screen, opened fresh before each test; currentTab and userCentre click its tab bar and
     * look up fragments in it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = Screens.main();
    }

    @Test
    public void privateMessageReachesTheFriendsConversationList() throws Exception {
        // Signing in must come before userCentre, because the friend list and message entries
        // below belong to the signed-in account.
        Screens.login("13800000001", "123456");
        UsercenterActivity centre = userCentre();
        centre.findViewById(R.id.userFriend).performClick();
        FriendListActivity2 friends = Screens.next(centre);
        ListView list = (ListView) friends.findViewById(R.id.listView);
        // The friend list loads asynchronously, so the wait needs both an adapter and the friend's
        // name on screen before the loop reads positions.
        Screens.waitFor("the friends", () -> list.getAdapter() != null && Screens.texts(friends).contains("李红"));
        for (int i = 0; i < list.getCount(); i++) {
            // Reads the user id from AppHolder's friends list at the same index as the list row.
            // This works only while the adapter shows that list in the same order.
            if ("u2".equals(AppHolder.getInstance().getFriendsList().get(i).getUserId())) {
                list.performItemClick(null, i, 0);
            }
        }
        // The row click opens the private chat, whose title line starts with the friend's display
        // name.
        PrivateChatActivity chat = Screens.next(friends);
        assertTrue(Screens.texts(chat).startsWith("李红"));
        // The nanoTime suffix makes the text unique, so the waits below can't match a message left
        // by another test.
        String text = "明天一起走吗 " + System.nanoTime();
        send(chat, text);

        // the friend signs in on this phone and finds it under 消息
        Screens.login("13800000002", "abc12345");
        UsercenterActivity centre2 = userCentre();
        centre2.findViewById(R.id.userMsg).performClick();
        ConversationListActivity conversations = Screens.next(centre2);
        Screens.waitFor("the conversation", () -> Screens.texts(conversations).contains(text));
        // The conversation list is found by walking the decor view with Screens.listView, not by
        // an app view id.
        ListView convList = Screens.listView(conversations.getWindow().getDecorView());
        for (int i = 0; i < convList.getCount(); i++) {
            // Each item is a Conversation; the one whose target is u1 is the thread with the
            // sender.
            if ("u1".equals(((Conversation) convList.getItemAtPosition(i)).getTargetId())) {
                convList.performItemClick(null, i, 0);
            }
        }
        PrivateChatActivity chat2 = Screens.next(conversations);
        // The expected text puts the sender's display name on the line directly above the message.
        Screens.waitFor("the message", () -> Screens.texts(chat2).contains("张明\n" + text));

        // the sender's avatar shows the add-friend dialog
        ListView messages = Screens.listView(chat2.getWindow().getDecorView());
        ((ViewGroup) messages.getChildAt(messages.getChildCount() - 1)).getChildAt(0).performClick();
        // The last attached row is the newest message, and its first child is taken as the
        // sender's avatar. Clicking it opens a dialog whose nickname field must show the sender.
        assertEquals("张明", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.friend_nickname)).getText().toString());
    }

    @Test
    public void pictureFromTheGalleryIsSentAndServed() throws Exception {
        Screens.login("13800000001", "123456");
        // Opens the chat with u2 directly through RongIM, skipping the friend list.
        RongIM.getInstance().startPrivateChat(main, "u2", "李红");
        PrivateChatActivity chat = Screens.next(main);
        ListView list = Screens.listView(chat.getWindow().getDecorView());
        // Second child of the list's parent: the input bar holding the text field, the send button
        // and the plugin buttons that plugin() searches.
        ViewGroup bar = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(1);

        // 拍照 asks the camera for a photo in a file (for the click the app targets R: below it, Android 11+ first
        // passes the file Uri through the phone's media scanner, which Robolectric lacks)
        ApplicationInfo app = chat.getApplicationInfo();
        int target = app.targetSdkVersion;
        app.targetSdkVersion = Build.VERSION_CODES.R;
        plugin(bar, "拍照").performClick();
        // The real target is restored right after the click, so only that one click sees the
        // lowered value.
        app.targetSdkVersion = target;
        // Taking the recorded start removes it, so the next call after the 图片 click sees the
        // gallery intent and not the camera one.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent must name an output Uri for the photo file; its value isn't checked
        // further.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // 图片 asks for a picture, the gallery answers with one
        File png = new File(chat.getCacheDir(), "picked.png");
        // Writes an 8×8 ARGB PNG into the cache dir. This gives the picked file real bytes to
        // compare with what the server later serves.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        plugin(bar, "图片").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers RESULT_OK with the file's Uri to the chat as if the gallery had answered the
        // request.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // it shows as the last message, the picture loaded
        Screens.waitFor("the picture", () -> list.getChildCount() > 0
                && ((Message) list.getItemAtPosition(list.getCount() - 1)).getContent() instanceof ImageMessage
                && ((ImageView) ((ViewGroup) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(1))
                        .getChildAt(1)).getDrawable() != null);
        // The picture message is read back from the list's last adapter item once the wait above
        // has seen its image drawable loaded.
        Message sent = (Message) list.getItemAtPosition(list.getCount() - 1);
        Uri image = ((ImageMessage) sent.getContent()).getImageUri();

        // the server keeps the message and serves the picture back
        String path = image.toString().substring(Screens.server().length());
        // The store holds the image as the Uri with the server base cut off. For example, base +
        // "img/a.png" is stored as "img/a.png". Exactly one private message from u1 to u2 must
        // carry it.
        assertEquals(1, StandInServer.store().all("messages", m -> m.path("image").asText().equals(path)
                && m.path("type").asText().equals("private")
                && m.path("from").asText().equals("u1") && m.path("to").asText().equals("u2")).size());
        HttpURLConnection c = (HttpURLConnection) new URL(image.toString()).openConnection();
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Copies one byte at a time until read returns -1 at end of stream.
            for (int b; (b = in.read()) >= 0; ) served.write(b);
        }
        // The served bytes must equal the PNG written earlier, byte for byte.
        assertArrayEquals(Files.readAllBytes(png.toPath()), served.toByteArray());
    }

    @Test
    public void chatRoomShowsWhatItsMembersSend() throws Exception {
        Screens.login("13800000001", "123456");
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        // Idling the main looper runs the pending tab switch, so currentTab finds the road
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        RoadMapFragment road = (RoadMapFragment) currentTab();
        // The radio button switches the road screen to the page whose right text opens the chat
        // room.
        main.findViewById(R.id.radioZaixianCheyou).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        road.getmRightText().performClick();
        PrivateChatActivity room = Screens.next(main);
        assertTrue(Screens.texts(room).startsWith("聊天室"));
        String mine = "前面堵车 " + System.nanoTime();
        send(room, mine);

        // another driver, on his own phone, answers in the room
        String theirs = "绕行经十路 " + System.nanoTime();
        // Sends as the account with token token-u3 straight to the server's imSend. No screen of
        // this device is involved, so the message must reach the room through the chat connection.
        post("TOKEN", "token-u3", "TYPE", "chatroom", "TARGET_ID", "xiaoyaoyou00544jinxingshi",
                "CONTENT", theirs, "NAME", "王强");
        Screens.waitFor("the answer", () -> Screens.texts(room).contains("王强\n" + theirs));
        // The reply must show below this device's own message, since it has the larger index in
        // the screen text.
        assertTrue(Screens.texts(room).indexOf(mine) < Screens.texts(room).indexOf(theirs));
    }

    @Test
    public void humanQueryReachesTheCustomerServiceConversation() throws Exception {
        Screens.login("13800000001", "123456");
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        // Idles so the tab switch has run before currentTab().getView() is read.
        shadowOf(Looper.getMainLooper()).idle();
        currentTab().getView().findViewById(R.id.chaxunBtn).performClick();
        WeiFaChaXunAutoActivity query = Screens.next(main);
        // The query screen's right text opens the customer-service chat.
        query.getmRightText().performClick();
        PrivateChatActivity service = Screens.next(query);
        assertTrue(Screens.texts(service).startsWith("人工查询"));
        String text = "鲁A12345 的违章怎么处理 " + System.nanoTime();
        send(service, text);

        // The server must keep exactly one customer_service message from u1 to the configured
        // target id with this text.
        assertEquals(1, StandInServer.store().all("messages", m -> m.path("content").asText().equals(text)
                && m.path("type").asText().equals("customer_service")
                && m.path("to").asText().equals(Constant.REN_GONG_CHA_XUN_TARGET_ID)
                && m.path("from").asText().equals("u1")).size());
    }

    /**
     * Returns the fragment added under the tab host's current tag, or null when none is added
     * under it yet.
     */
    private Fragment currentTab() {
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    /**
     * Opens tab 0, idles so its fragment is attached, then uses that fragment's right button to
     * open the user centre.
     */
    private UsercenterActivity userCentre() {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((HudongHomeFragment) currentTab()).getmRightButton().performClick();
        return Screens.next(main);
    }

    /** Types and sends a message in the open chat; waits until it shows. */
    private static void send(PrivateChatActivity chat, String text) {
        // The input field is child 0 of the bar and the send button is child 1.
        ListView list = Screens.listView(chat.getWindow().getDecorView());
        ViewGroup bar = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText(text);
        ((Button) bar.getChildAt(1)).performClick();
        // Waits both for the text on screen and for the input to be emptied. Seeing the text alone
        // could come from the field itself still holding it.
        Screens.waitFor("the sent message", () -> Screens.texts(chat).contains(text)
                && ((EditText) bar.getChildAt(0)).getText().length() == 0);
    }

    /** The chat input's button of that title. */
    private static View plugin(ViewGroup bar, String title) {
        // Searches only the bar's direct children. contentEquals compares the title with the
        // button's CharSequence text.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof Button && title.contentEquals(((Button) v).getText())) return v;
        }
        // Fails the test when no direct child of the bar is a button with that title.
        throw new AssertionError("no button " + title);
    }

    /** What another user's phone sends to the IM server. */
    private static void post(String... params) throws Exception {
        // Arguments alternate name, value. An odd count throws at params[i + 1]. Only values are
        // URL-encoded: ("TYPE", "chatroom", "NAME", "x y") gives TYPE=chatroom&NAME=x+y.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Screens.server() + "mobile/imSend").openConnection();
        // Enabling output makes HttpURLConnection send the form as a POST body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        // The response is required to be 200, and its stream is opened and closed so the request
        // completes.
        c.getInputStream().close();
    }
}
