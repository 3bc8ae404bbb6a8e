package com.jn.traffic.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.AdImages;
import com.jn.traffic.ui.adviewpager.PagerImageFragment;

/**
 * Pages for one of seven ad lists held in AppHolder. The type, 0 to 6, selects the list for both
 * getCount and getItem. Any other type gives zero pages.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private int type;
    public ViewPagerAdapter(FragmentManager fm, int type){
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {

        // These stay empty strings when the type matches no case.
        String imageUrl = "";
        String url = "";
        String detail = "";
        String title = "";
        String id = "";

        //区分不同的ViewPager
        switch (type){
            case 0:
                // Each field reads the list again by position. The list must not shrink between
                // getCount and this call, or the position falls outside it.
                imageUrl = ((AdImages) AppHolder.getInstance().getHomeAds().get(position)).getImg();
                url = ((AdImages) AppHolder.getInstance().getHomeAds().get(position)).getUrl();
                title = ((AdImages) AppHolder.getInstance().getHomeAds().get(position)).getTitle();
                detail = ((AdImages) AppHolder.getInstance().getHomeAds().get(position)).getRemark();
                id = ((AdImages) AppHolder.getInstance().getHomeAds().get(position)).getCarousel_id();
                break;

            case 1:
                imageUrl = ((AdImages) AppHolder.getInstance().getWwlyAds().get(position)).getImg();
                url = ((AdImages) AppHolder.getInstance().getWwlyAds().get(position)).getUrl();
                title = ((AdImages) AppHolder.getInstance().getWwlyAds().get(position)).getTitle();
                detail = ((AdImages) AppHolder.getInstance().getWwlyAds().get(position)).getRemark();
                id = ((AdImages) AppHolder.getInstance().getWwlyAds().get(position)).getCarousel_id();
                break;

            case 2:
                imageUrl = ((AdImages) AppHolder.getInstance().getWmcxAds().get(position)).getImg();
                url = ((AdImages) AppHolder.getInstance().getWmcxAds().get(position)).getUrl();
                title = ((AdImages) AppHolder.getInstance().getWmcxAds().get(position)).getTitle();
                detail = ((AdImages) AppHolder.getInstance().getWmcxAds().get(position)).getRemark();
                id = ((AdImages) AppHolder.getInstance().getWmcxAds().get(position)).getCarousel_id();
                break;

            case 3:
                imageUrl = ((AdImages) AppHolder.getInstance().getLyzxAds().get(position)).getImg();
                url = ((AdImages) AppHolder.getInstance().getLyzxAds().get(position)).getUrl();
                title = ((AdImages) AppHolder.getInstance().getLyzxAds().get(position)).getTitle();
                detail = ((AdImages) AppHolder.getInstance().getLyzxAds().get(position)).getRemark();
                id = ((AdImages) AppHolder.getInstance().getLyzxAds().get(position)).getCarousel_id();
                break;

            case 4:
                imageUrl = ((AdImages) AppHolder.getInstance().getSgclAds().get(position)).getImg();
                url = ((AdImages) AppHolder.getInstance().getSgclAds().get(position)).getUrl();
                title = ((AdImages) AppHolder.getInstance().getSgclAds().get(position)).getTitle();
                detail = ((AdImages) AppHolder.getInstance().getSgclAds().get(position)).getRemark();
                id = ((AdImages) AppHolder.getInstance().getSgclAds().get(position)).getCarousel_id();
                break;

            case 5:
                imageUrl = ((AdImages) AppHolder.getInstance().getWfcxAds().get(position)).getImg();
                url = ((AdImages) AppHolder.getInstance().getWfcxAds().get(position)).getUrl();
                title = ((AdImages) AppHolder.getInstance().getWfcxAds().get(position)).getTitle();
                detail = ((AdImages) AppHolder.getInstance().getWfcxAds().get(position)).getRemark();
                id = ((AdImages) AppHolder.getInstance().getWfcxAds().get(position)).getCarousel_id();
                break;

            case 6:
                imageUrl = ((AdImages) AppHolder.getInstance().getTtglAds().get(position)).getImg();
                url = ((AdImages) AppHolder.getInstance().getTtglAds().get(position)).getUrl();
                title = ((AdImages) AppHolder.getInstance().getTtglAds().get(position)).getTitle();
                detail = ((AdImages) AppHolder.getInstance().getTtglAds().get(position)).getRemark();
                id = ((AdImages) AppHolder.getInstance().getTtglAds().get(position)).getCarousel_id();
                break;

        }
        // FragmentStatePagerAdapter may destroy page fragments and call getItem again later. The
        // selected list must still hold this position whenever a page is rebuilt.
        return PagerImageFragment.newInstance(position, imageUrl, url, id, title, detail);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to the superclass.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        //区分不同的ViewPager
        int number = 0;
        // Must select the same list as getItem for the same type, or the page count and the page
        // contents disagree.
        switch (type){
            case 0:
                // A null list counts as zero pages, so getItem is never asked for a page from it.
                if (AppHolder.getInstance().getHomeAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getHomeAds().size();
                break;

            case 1:
                if (AppHolder.getInstance().getWwlyAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getWwlyAds().size();
                break;

            case 2:
                if (AppHolder.getInstance().getWmcxAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getWmcxAds().size();
                break;

            case 3:
                if (AppHolder.getInstance().getLyzxAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getLyzxAds().size();
                break;

            case 4:
                if (AppHolder.getInstance().getSgclAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getSgclAds().size();
                break;

            case 5:
                if (AppHolder.getInstance().getWfcxAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getWfcxAds().size();
                break;

            case 6:
                if (AppHolder.getInstance().getTtglAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getTtglAds().size();
                break;

        }
        return number;
    }
}
