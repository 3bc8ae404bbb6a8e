/*
 * Supplies the fragments of an image carousel pager, one page per advertisement. The type given at
 * construction picks which of seven ad lists held by the AppHolder singleton backs this pager:
 * getCount reports that list's size, and getItem reads the entry at a position to build a
 * PagerImageFragment. Both read the list fresh on every call rather than caching it, so the pager
 * sees whatever list AppHolder holds at that moment. As a FragmentStatePagerAdapter, it lets page
 * fragments be destroyed and later rebuilt through getItem.
 */
package com.jn.traffic.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.jn.traffic.ui.adviewpager.PagerImageFragment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must equal one of the Constant.AD_TYPE_ values matched below; any other value gives a pager
     * with no pages, because getCount then returns 0.
     */
    private int type;
    public ViewPagerAdapter(FragmentManager fm, int type){
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {

        // These empty defaults are kept only when type matches no case, and in that case getCount
        // has already reported 0 pages.
        String imageUrl = "";
        String url = "";
        String detail = "";
        String title = "";
        String id = "";

        //区分不同的ViewPager
        switch (type){
            // Each case reads the same five fields in the same order from its own list; the
            // position is in range because the pager only asks for positions below getCount, which
            // measures that same list.
            case Constant.AD_TYPE_HOME:
                imageUrl = AppHolder.getInstance().getHomeAds().get(position).getImg();
                url = AppHolder.getInstance().getHomeAds().get(position).getUrl();
                title = AppHolder.getInstance().getHomeAds().get(position).getTitle();
                detail = AppHolder.getInstance().getHomeAds().get(position).getRemark();
                id = AppHolder.getInstance().getHomeAds().get(position).getCarousel_id();
                break;

            case Constant.AD_TYPE_WWLY:
                imageUrl = AppHolder.getInstance().getWwlyAds().get(position).getImg();
                url = AppHolder.getInstance().getWwlyAds().get(position).getUrl();
                title = AppHolder.getInstance().getWwlyAds().get(position).getTitle();
                detail = AppHolder.getInstance().getWwlyAds().get(position).getRemark();
                id = AppHolder.getInstance().getWwlyAds().get(position).getCarousel_id();
                break;

            case Constant.AD_TYPE_WMCX:
                imageUrl = AppHolder.getInstance().getWmcxAds().get(position).getImg();
                url = AppHolder.getInstance().getWmcxAds().get(position).getUrl();
                title = AppHolder.getInstance().getWmcxAds().get(position).getTitle();
                detail = AppHolder.getInstance().getWmcxAds().get(position).getRemark();
                id = AppHolder.getInstance().getWmcxAds().get(position).getCarousel_id();
                break;

            case Constant.AD_TYPE_LYZX:
                imageUrl = AppHolder.getInstance().getLyzxAds().get(position).getImg();
                url = AppHolder.getInstance().getLyzxAds().get(position).getUrl();
                title = AppHolder.getInstance().getLyzxAds().get(position).getTitle();
                detail = AppHolder.getInstance().getLyzxAds().get(position).getRemark();
                id = AppHolder.getInstance().getLyzxAds().get(position).getCarousel_id();
                break;

            case Constant.AD_TYPE_SGCL:
                imageUrl = AppHolder.getInstance().getSgclAds().get(position).getImg();
                url = AppHolder.getInstance().getSgclAds().get(position).getUrl();
                title = AppHolder.getInstance().getSgclAds().get(position).getTitle();
                detail = AppHolder.getInstance().getSgclAds().get(position).getRemark();
                id = AppHolder.getInstance().getSgclAds().get(position).getCarousel_id();
                break;

            case Constant.AD_TYPE_WFCX:
                imageUrl = AppHolder.getInstance().getWfcxAds().get(position).getImg();
                url = AppHolder.getInstance().getWfcxAds().get(position).getUrl();
                title = AppHolder.getInstance().getWfcxAds().get(position).getTitle();
                detail = AppHolder.getInstance().getWfcxAds().get(position).getRemark();
                id = AppHolder.getInstance().getWfcxAds().get(position).getCarousel_id();
                break;

            case Constant.AD_TYPE_TTGL:
                imageUrl = AppHolder.getInstance().getTtglAds().get(position).getImg();
                url = AppHolder.getInstance().getTtglAds().get(position).getUrl();
                title = AppHolder.getInstance().getTtglAds().get(position).getTitle();
                detail = AppHolder.getInstance().getTtglAds().get(position).getRemark();
                id = AppHolder.getInstance().getTtglAds().get(position).getCarousel_id();
                break;

        }
        // Passes position, image URL, link URL, carousel id, title and remark to the page fragment
        // in that order, so the argument order must match newInstance.
        return PagerImageFragment.newInstance(position, imageUrl, url, id, title, detail);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates to FragmentStatePagerAdapter, which calls getItem only when it holds no
        // fragment for this position.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        //区分不同的ViewPager
        int number = 0;
        // Each case returns 0 for a list AppHolder has not set yet, so the pager stays empty until
        // that list is loaded.
        switch (type){
            case Constant.AD_TYPE_HOME:
                if (AppHolder.getInstance().getHomeAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getHomeAds().size();
                break;

            case Constant.AD_TYPE_WWLY:
                if (AppHolder.getInstance().getWwlyAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getWwlyAds().size();
                break;

            case Constant.AD_TYPE_WMCX:
                if (AppHolder.getInstance().getWmcxAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getWmcxAds().size();
                break;

            case Constant.AD_TYPE_LYZX:
                if (AppHolder.getInstance().getLyzxAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getLyzxAds().size();
                break;

            case Constant.AD_TYPE_SGCL:
                if (AppHolder.getInstance().getSgclAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getSgclAds().size();
                break;

            case Constant.AD_TYPE_WFCX:
                if (AppHolder.getInstance().getWfcxAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getWfcxAds().size();
                break;

            case Constant.AD_TYPE_TTGL:
                if (AppHolder.getInstance().getTtglAds() == null)
                    number = 0;
                else
                    number = AppHolder.getInstance().getTtglAds().size();
                break;

        }
        // Stays 0 when type matches none of the seven constants.
        return number;
    }
}
