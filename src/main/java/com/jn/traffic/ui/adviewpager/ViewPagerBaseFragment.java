/*
 * Base for ad banners. onViewCreated sets the pager's height to half the device width and gives it
 * a ViewPagerAdapter built from the subclass's getType(). From onStart to onStop, a single-thread
 * scheduler runs ScrollTask every 6 seconds. The task advances currentItem on that thread and
 * sends a message to the Handler, which calls setCurrentItem on the Handler's own thread.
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
public abstract class ViewPagerBaseFragment extends Fragment {

  /**
   * Besides holding the pager, this is the lock that ScrollTask synchronizes on.
   */
  ViewPager mViewPager;

   CirclePageIndicator indicator;

    private RelativeLayout layout;


    /**
     * Subclasses return an ad type constant, which is passed to ViewPagerAdapter in onViewCreated.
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


    private  int currentItem  = 0;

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
        // Height is width / 2 in integer pixels, so a 1080 px wide screen gives a 540 px tall
        // banner.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.getDeviceWidth(getActivity()) / 2));
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), getType());
        mViewPager.setAdapter(mAdapter);
        // CirclePageIndicator needs the pager to already have an adapter, so this call must follow
        // setAdapter.
        indicator.setViewPager(mViewPager);
    }


    private class ScrollTask implements Runnable {

        public void run() {

            synchronized (mViewPager) {
                // The wrap uses the size of AppHolder's home ad list: with size 3 and currentItem
                // 2, (2+1)%3 = 0. The zero check avoids an ArithmeticException. With no ads, the
                // message is still sent and the index stays unchanged.
                if(AppHolder.getInstance().getHomeAds().size()!=0)
                currentItem = (currentItem + 1) % AppHolder.getInstance().getHomeAds().size();
                handler.obtainMessage().sendToTarget();
            }

        }
  }


    /**
     * Keeps onStart from starting a second scheduler while one runs; onStop clears it.
     */
    private boolean play=false;
    @Override
    public void onStart()
    {
        super.onStart();

        if (!play)
        {

            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first run comes after 6 seconds, then one every 6. A shut-down executor cannot
            // take new tasks, so each onStart makes a new one.
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 6, 6, TimeUnit.SECONDS);
             play = true;


        }
     }


    @Override
    public void onStop() {
        super.onStop();
        if (play)
        {
            scheduledExecutorService.shutdown();
            play=false;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * setCurrentItem runs there rather than on the scheduler thread.
     */
    private  Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            // Any exception from setCurrentItem is printed and swallowed, so a failed tick does
            // not end the app.
            try {
                mViewPager.setCurrentItem(currentItem);

            }catch (Exception e){
               e.printStackTrace();
            }

        }

    };



}
