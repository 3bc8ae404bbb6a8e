/*
 * Shows one image in an ImageZoomFragment added to R.id.content. It takes the imageUrl extra when
 * that is non-empty, and otherwise the localImageUrl extra parsed as a Uri.
 */
package com.jn.traffic.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.norrolio.arad.base.ToolBarActivity;
import com.jn.traffic.R;
import com.jn.traffic.ui.widget.ImageZoomFragment;

public class ImageZoomActivity extends ToolBarActivity {

    private String imageUrl;
    private Uri localImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        ButterKnife.inject(this);

        imageUrl = this.getIntent().getStringExtra("imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            // Uri.parse throws on null, so a caller must supply one of the two extras.
            localImageUrl = Uri.parse(this.getIntent().getStringExtra("localImageUrl"));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (!TextUtils.isEmpty(imageUrl)) {
            ft.add(R.id.content, ImageZoomFragment.newInstance(imageUrl));
        } else {
            ft.add(R.id.content, ImageZoomFragment.newInstance(localImageUrl));
        }

        ft.commit();

    }

    /**
     * Back finishes this activity directly instead of using the default handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
