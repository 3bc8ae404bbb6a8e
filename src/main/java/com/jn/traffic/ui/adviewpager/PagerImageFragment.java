/*
 * Shows one pager image and opens ProgressWebViewActivity when it is tapped. newInstance stores
 * the values in the arguments, and onCreate copies them into fields. onCreateView then builds a
 * plain ImageView, attaches a click listener chosen by whether url is empty, and loads the image.
 * The listeners read the fields only when tapped, and the fragment lifecycle runs onCreate before
 * onCreateView.
 */
package com.jn.traffic.ui.adviewpager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrolio.arad.Arad;
import com.jn.traffic.R;
import com.jn.traffic.ui.common.ProgressWebViewActivity;
import com.jn.traffic.common.Constant;

public class PagerImageFragment extends Fragment {
    private String imageUrl;
    private int position;
    private String url;
    private String title;
    private String detail;
    private String id;

    /**
     * The six values go into the arguments, which a fragment the system recreates keeps; onCreate puts them
     * into the fields that onCreateView and the click handlers read.
     */
    public static PagerImageFragment newInstance(int position, String imageUrl, String url, String id, String title, String detail) {
        PagerImageFragment fragment = new PagerImageFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putInt("position", position);
        args.putString("url", url);
        args.putString("detail", detail);
        args.putString("title", title);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance or given
        // arguments some other way, and then these reads throw.
        imageUrl = getArguments().getString("imageUrl");
        position = getArguments().getInt("position");
        url = getArguments().getString("url");
        detail = getArguments().getString("detail");
        title = getArguments().getString("title");
        id = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with no layout file; the click listener and the image load
        // below both target this one view.
        ImageView imageView = new ImageView(getActivity());

        // Null counts as empty here. With a url, the web screen loads that page. Without one, it
        // gets title, detail and id instead, and ProgressWebViewActivity then renders detail as
        // HTML. For example, url "" takes the else branch.
        if(!TextUtils.isEmpty(url)){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProgressWebViewActivity.class);
                    intent.putExtra(ProgressWebViewActivity.INTENT_TITLE, title);
                    intent.putExtra(ProgressWebViewActivity.INTENT_URL, url);
                    intent.putExtra(ProgressWebViewActivity.INTENT_IMAGEURL, imageUrl);
                    startActivity(intent);
                }
            });
        }else{
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProgressWebViewActivity.class);
                    intent.putExtra(ProgressWebViewActivity.INTENT_TITLE, title);
                    intent.putExtra(ProgressWebViewActivity.INTENT_DETAIL, detail);
                    intent.putExtra(ProgressWebViewActivity.INTENT_ID, id);
                    intent.putExtra(ProgressWebViewActivity.INTENT_IMAGEURL, imageUrl);
                    startActivity(intent);
                }
            });
        }




        // The image address is Constant._URL with imageUrl appended, so imageUrl is expected as a
        // relative path; default_img shows until loading finishes.
        Arad.imageLoader
                .load(Constant._URL+imageUrl)
                .placeholder(R.drawable.default_img)
                .into(imageView);
        // FIT_XY stretches the bitmap to the view's bounds in both directions, so its aspect ratio
        // is not kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
