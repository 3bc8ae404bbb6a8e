/*
 * Home-page section with a video entry, a ZixunToutiaoActivity entry, and up to two Zixun previews
 * taken from the shared AppHolder home list. Views are bound by Butter Knife in onCreateView and
 * released in onDestroyView. onViewCreated fills the previews and makes the rows and dividers for
 * the first two entries visible. All clicks go to one onClick, which tells the sources apart by
 * reference and starts VideoActivity, ZixunToutiaoActivity or ZixunDetailActivity.
 */
package com.jn.traffic.ui.hudong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.AnimUtil;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.bean.Zixun;
import com.jn.traffic.common.Constant;

public class JiemuFragment extends Fragment implements View.OnClickListener {

    /**
     * All these fields are filled by the generated injector and are null outside the span between
     * onCreateView and onDestroyView.
     */
    @InjectView(R.id.image1)
    ImageView image1;
    @InjectView(R.id.image2)
    ImageView image2;
    @InjectView(R.id.title1)
    TextView title1;
    @InjectView(R.id.title2)
    TextView title2;
    @InjectView(R.id.time1)
    TextView time1;
    @InjectView(R.id.time2)
    TextView time2;
    @InjectView(R.id.layout_video)
    LinearLayout lvVideo;
    @InjectView(R.id.zixunBtn)
    LinearLayout zixunBtn;
    @InjectView(R.id.xinwenLayout1) LinearLayout xinwenLayout1;
    @InjectView(R.id.xinwenLayout2) LinearLayout xinwenLayout2;
    @InjectView(R.id.divider1) View divider1;
    @InjectView(R.id.divider2) View divider2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiemu, container, false);
        // Binding must happen here, because onViewCreated uses the injected fields.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lvVideo.setOnClickListener(this);
        zixunBtn.setOnClickListener(this);

        // Only indices 0 and 1 are displayed, so entries after the second are ignored. With an
        // empty list, both preview rows keep the visibility set in the layout.
        for (int i=0; i<AppHolder.getInstance().getHomeZixunList().size(); i++) {
            Zixun zixun = AppHolder.getInstance().getHomeZixunList().get(i);
            if(i == 0) {
                xinwenLayout1.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.VISIBLE);
                xinwenLayout1.setOnClickListener(this);
                // The row and its click handler are enabled even without an image. Title and time
                // are set only when an image path exists, so a row without one shows the layout's
                // default texts.
                if(!TextUtils.isEmpty(zixun.getImg())){
                    // The image path is appended to Constant._URL, and the placeholder shows until
                    // loading finishes.
                    Arad.imageLoader.load(Constant._URL + zixun.getImg())
                            .placeholder(R.drawable.default_img)
                            .into(image1); //图片
                    title1.setText(zixun.getTitle());
                    time1.setText(zixun.getCreatetime());//发布时间
                }
            }

            // Same handling as index 0, applied to the second preview slot.
            if(i == 1) {
                xinwenLayout2.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                xinwenLayout2.setOnClickListener(this);
                if (!TextUtils.isEmpty(zixun.getImg())) {
                    Arad.imageLoader.load(Constant._URL + zixun.getImg())
                            .placeholder(R.drawable.default_img)
                            .into(image2); //图片
                    title2.setText(zixun.getTitle());
                    time2.setText(zixun.getCreatetime());//发布时间
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The checks are independent, but a given view matches at
        // most one of them.
        if (v == lvVideo) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }
        if(v == zixunBtn) {
            Intent intent = new Intent(getActivity(), ZixunToutiaoActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }
        if(v == xinwenLayout1){
            // The list is read again at click time, so the detail screen gets the item at index 0
            // at that moment.
            Zixun zixun = AppHolder.getInstance().getHomeZixunList().get(0);
            Intent intent = new Intent(getActivity(), ZixunDetailActivity.class);
            // The Zixun is passed directly as an extra, so its type must match one of the putExtra
            // overloads, such as Serializable or Parcelable.
            intent.putExtra("zixun", zixun);
            intent.putExtra("title", "详情");
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }
        if(v == xinwenLayout2){
            Zixun zixun = AppHolder.getInstance().getHomeZixunList().get(1);
            Intent intent = new Intent(getActivity(), ZixunDetailActivity.class);
            intent.putExtra("zixun", zixun);
            intent.putExtra("title", "详情");
            startActivity(intent);
            AnimUtil.intentSlidIn(getActivity());
        }
    }

}
