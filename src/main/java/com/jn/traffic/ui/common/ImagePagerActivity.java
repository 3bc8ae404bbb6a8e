package com.jn.traffic.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.base.ToolBarActivity;
import com.jn.traffic.R;
import com.jn.traffic.bean.Image;
import com.jn.traffic.common.Constant;
import com.jn.traffic.ui.widget.ImageZoomFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of images, one ImageZoomFragment each, with an "n/total" line.
 * Extras: "imageUrl", a Serializable List of Image with paths relative to the server, and "index",
 * the position in that list to open first.
 */
public class ImagePagerActivity extends ToolBarActivity {

    private List<String> urls = new ArrayList<>();
    private TextView indicatorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        @SuppressWarnings("unchecked")
        List<Image> images = (List<Image>) getIntent().getSerializableExtra("imageUrl");
        int index = getIntent().getIntExtra("index", 0);
        // Callers pass the list with null or empty entries included, so those are dropped and the
        // index is moved to the same image in what is left.
        int current = 0;
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                if (image == null || TextUtils.isEmpty(image.getImg())) {
                    continue;
                }
                if (i < index) {
                    current++;
                }
                urls.add(Constant.IMAGE_URL + image.getImg());
            }
        }

        indicatorText = (TextView) findViewById(R.id.indicator_text);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageZoomFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        if (current >= urls.size()) {
            current = 0;
        }
        viewPager.setCurrentItem(current);
        showIndicator(current);
    }

    private void showIndicator(int position) {
        indicatorText.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return true;
    }
}
