/*
 * Base for shorter ad banners. onViewCreated sets the pager's height to a quarter of the device
 * width and gives it a ViewPagerAdapter built from getType(). Between onStart and onStop, a
 * single-thread scheduler runs ScrollTask every 6 seconds. The task advances currentItem off the
 * main thread and messages the Handler, which moves the pager on the Handler's thread.
 */
package com.jn.traffic.ui.adviewpager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrolio.arad.support.viewpager.tricks.ViewPagerAutoScroll;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.ui.adapter.ViewPagerAdapter;
import com.jn.traffic.util.DeviceUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Description: 封装的 自动播放图片列表
 */
public abstract class ViewPagerBaseFragment2 extends Fragment {

    /**
     * Also serves as the lock object in ScrollTask.run.
     */
    ViewPager mViewPager;

    CirclePageIndicator indicator;

    private RelativeLayout layout;

    /**
     * The returned ad type is handed to ViewPagerAdapter in onViewCreated.
     */
    public abstract int getType();

    /**
     * 自动滚动
     */
    private ViewPagerAutoScroll viewPagerAutoScroll;


    /**
     * 图片的adapter
     */
    ViewPagerAdapter mAdapter;


    //实现图片轮播，可优化
    private ScheduledExecutorService scheduledExecutorService;


    private int currentItem = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPagerAutoScroll = new ViewPagerAutoScroll();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        layout = (RelativeLayout) view.findViewById(R.id.viewpager_layout);
        // Height is width / 4 in integer pixels, so a 1080 px wide screen gives 270 px, a 4:1
        // strip.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getDeviceWidth(getActivity()) / 4));
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), getType());
        mViewPager.setAdapter(mAdapter);
        // CirclePageIndicator requires the pager to have an adapter already, so this call must
        // come after setAdapter.
        indicator.setViewPager(mViewPager);
    }


    private class ScrollTask implements Runnable {

        public void run() {

            synchronized (mViewPager) {
                // The size check prevents division by zero in the modulo. The wrap uses
                // AppHolder's home ad count: with 4 ads, currentItem 3 becomes (3+1)%4 = 0. The
                // message is sent either way.
                if (AppHolder.getInstance().getHomeAds().size() != 0)
                    currentItem = (currentItem + 1) % AppHolder.getInstance().getHomeAds().size();
                handler.obtainMessage().sendToTarget();
            }

        }
    }


    /**
     * Stops onStart from stacking a second scheduler; onStop resets it after shutdown.
     */
    private boolean play = false;

    @Override
    public void onStart() {
        super.onStart();

        if (!play) {

            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first tick comes at 6 seconds and then every 6. A shut-down executor cannot be
            // reused, hence a new one on each start.
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 6, 6, TimeUnit.SECONDS);
            play = true;


        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (play) {
            scheduledExecutorService.shutdown();
            play = false;
        }
    }

    /**
     * Bound to the Looper of the constructing thread, so the pager is changed there and not on the
     * scheduler thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            // Exceptions are printed and ignored, so one failed move leaves later ticks running.
            try {
                mViewPager.setCurrentItem(currentItem);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };


}
