/*
 * Chat screen opened through a data Uri. It reads the targetId and title query parameters in
 * onCreate and shows the title in the toolbar, with a back button that closes it.
 */
package com.jn.traffic.ui.liuyang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.R;

public class PrivateChatActivity extends ToolBarActivity {

    String targetId;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_fa_cha_xun_people);
        // The launching intent must carry a data Uri, because getData() is dereferenced here
        // directly.
        targetId = getIntent().getData().getQueryParameter("targetId");
        String title = getIntent().getData().getQueryParameter("title");
        // A missing or empty title parameter falls back to "聊天"; the local variable shadows the
        // field, hence this.title.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        } else {
            this.title = "聊天";
        }


    }

    @Override
    public String setupToolBarTitle() {
        return title;
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimUtil.intentSlidOut(PrivateChatActivity.this);
            }
        });
        return true;
    }
}
