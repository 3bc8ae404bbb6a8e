// Stand-in for RongCloud IMKit's conversation list (the screen behind rong://<package>/conversationlist):
// the user's chats, each with its partner's name, latest message and time, built in code. A row opens the
// conversation; the list is read again when the screen shows and when a message comes in.
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationListActivity extends Activity implements RongIMClient.OnReceiveMessageListener {

    private final List<Conversation> conversations = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<Conversation> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("会话列表");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        ListView listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(empty);
        setContentView(root);

        adapter = new ArrayAdapter<Conversation>(this, 0, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(parent.getContext(), position);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = conversations.get(position);
                RongIM.getInstance().startConversation(ConversationListActivity.this, c.getConversationType(),
                        c.getTargetId(), names.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongContext.getInstance().addScreen(this);
        load();
    }

    @Override
    protected void onPause() {
        RongContext.getInstance().removeScreen(this);
        super.onPause();
    }

    @Override
    public boolean onReceived(Message message, int left) {
        if (left == 0) load();
        return false;
    }

    private void load() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                names.clear();
                for (Conversation c : list) {
                    conversations.add(c);
                    names.add(name(c));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** The partner's name: from the app's provider, else from the partner's latest message, else the id. */
    private static String name(Conversation c) {
        UserInfo info = RongContext.getInstance().getUserInfo(c.getTargetId());
        if (info == null && c.getTargetId().equals(c.getSenderUserId())) {
            info = c.getLatestMessage().getUserInfo();
        }
        return info != null ? info.getName() : c.getTargetId();
    }

    /**
     * Each row here shows only the partner's name, the time and the latest message, with no
     * portrait or unread count, both of which IMKit's conversation list shows.
     */
    private View row(Context context, int position) {
        Conversation c = conversations.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView name = new TextView(context);
        name.setText(names.get(position) + "  "
                + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(c.getSentTime())));
        row.addView(name);
        TextView latest = new TextView(context);
        // In this stub, any latest message that is not text shows as [图片]; IMKit's list shows a
        // summary that fits each message type, such as voice.
        latest.setText(c.getLatestMessage() instanceof TextMessage
                ? ((TextMessage) c.getLatestMessage()).getContent() : "[图片]");
        row.addView(latest);
        return row;
    }
}
