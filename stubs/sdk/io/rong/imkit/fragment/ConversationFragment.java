// Stand-in for RongCloud IMKit's ConversationFragment: the chat screen that the hosting activity's rong://
// data URI names (/conversation/<type>?targetId=..). Built in code: the message list (avatar, name, text or
// picture), a text input, a send button and a button per input plugin of the type, whose picture is sent.
// Shows the history, then new messages as they come in; a chat room is joined while the screen is open.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements RongIMClient.OnReceiveMessageListener {

    private static final int REQUEST_PICTURE = 1;

    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private ListView listView;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.fromName(uri.getLastPathSegment());
        targetId = uri.getQueryParameter("targetId");
        Context c = getActivity();

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(c);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(new MessageAdapter());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(c);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        for (final InputProvider.ExtendProvider provider : RongContext.getInstance().getExtendProviders(type)) {
            Button plugin = new Button(c);
            plugin.setText(provider.getTitle());
            plugin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(provider.getIntent(Uri.fromFile(photo())), REQUEST_PICTURE);
                }
            });
            bar.addView(plugin);
        }
        root.addView(bar);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (type == Conversation.ConversationType.CHATROOM) {
            RongIMClient.getInstance().joinChatRoom(targetId);
        }
        RongContext.getInstance().addScreen(this);
        RongIMClient.getInstance().getHistoryMessages(type, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> history) {
                for (Message m : history) show(m);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void onStop() {
        RongContext.getInstance().removeScreen(this);
        if (type == Conversation.ConversationType.CHATROOM) {
            RongIMClient.getInstance().quitChatRoom(targetId);
        }
        super.onStop();
    }

    /** An incoming message: shown when it belongs to this conversation. */
    @Override
    public boolean onReceived(Message message, int left) {
        if (message.getConversationType() == type && targetId.equals(message.getTargetId())) {
            show(message);
        }
        return false;
    }

    /** A plugin's picture: the one picked, else the photo the camera wrote. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK) {
            send(ImageMessage.obtain(data != null && data.getData() != null ? data.getData() : Uri.fromFile(photo())));
        }
    }

    /** Where the camera writes a photo: the external cache, which the camera app can write too. */
    private File photo() {
        return new File(getActivity().getExternalCacheDir(), "rong_photo.jpg");
    }

    private void send() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        send(TextMessage.obtain(text));
    }

    private void send(final MessageContent content) {
        if (RongContext.getInstance().isMessageAttachedUserInfo()) {
            content.setUserInfo(RongContext.getInstance().getCurrentUserInfo());
        }
        RongIMClient.getInstance().sendMessage(type, targetId, content, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (content instanceof TextMessage) input.setText("");
                show(message);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // In this stub a failed send only shows a toast and the message never enters the
                // list; IMKit keeps a failed message in the conversation, marked as failed.
                Toast.makeText(RongContext.getInstance(), "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Adds a message in order of its id, once. */
    private void show(Message message) {
        int at = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId() == message.getMessageId()) return;
            if (messages.get(i).getMessageId() > message.getMessageId() && at == messages.size()) at = i;
        }
        messages.add(at, message);
        if (listView != null) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context c = parent.getContext();
            Message m = messages.get(position);
            final UserInfo sender = RongContext.getInstance().getSenderInfo(m);
            int pad = dp(c, 8);

            LinearLayout row = new LinearLayout(c);
            row.setPadding(pad, pad, pad, pad);
            boolean mine = m.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
            row.setGravity(mine ? Gravity.END : Gravity.START);
            ImageView avatar = new ImageView(c);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (sender.getPortraitUri() != null) {
                Picasso.with(c).load(sender.getPortraitUri()).into(avatar);
            }
            // This fragment reports only portrait clicks to the ConversationBehaviorListener, and
            // it ignores the return value. IMKit also reports long presses on portraits and clicks
            // and long presses on messages.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongContext.getInstance().getConversationBehaviorListener();
                    if (l != null) l.onUserPortraitClick(getActivity(), type, sender);
                }
            });
            row.addView(avatar, new LinearLayout.LayoutParams(dp(c, 40), dp(c, 40)));

            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            TextView name = new TextView(c);
            name.setText(sender.getName());
            name.setTextSize(12);
            texts.addView(name);
            if (m.getContent() instanceof ImageMessage) {
                ImageView image = new ImageView(c);
                Picasso.with(c).load(((ImageMessage) m.getContent()).getImageUri())
                        .resize(dp(c, 120), dp(c, 120)).centerInside().into(image);
                texts.addView(image);
            } else {
                TextView text = new TextView(c);
                // Content that is neither a picture nor text shows here as empty text; IMKit draws
                // each message type it knows, such as voice, with its own item view.
                text.setText(m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : "");
                texts.addView(text);
            }
            row.addView(texts);
            return row;
        }
    }

    private static int dp(Context c, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }
}
