/*
 * Shows a Baidu map centred on the device's location, with one marker for each Shangjia entry and
 * an icon chosen by its type. onCreateView builds the map, the location client, both DAOs and the
 * listeners once, and caches the root view. When mDao reports request code 0, its list is copied
 * into mData and drawn. The five buttons redraw the markers from that same mData, filtered by
 * type. Tapping a marker sends the marker's id to mSDao. Request code 1 then opens a dialog with
 * the shop's name, address, a phone number that dials when tapped, and up to four images. The
 * markerClick flag allows only one detail request at a time.
 */
package com.jn.traffic.ui.road;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.norrolio.arad.Arad;
import com.norrolio.arad.base.BaseFragment;
import com.norrolio.arad.utils.AndroidUtil;
import com.jn.traffic.R;
import com.jn.traffic.bean.Image;
import com.jn.traffic.bean.Shangjia;
import com.jn.traffic.bean.Shop;
import com.jn.traffic.dao.ShangjiaListDao;
import com.jn.traffic.dao.ShopDao;
import com.jn.traffic.ui.common.ImagePagerActivity;
import com.jn.traffic.ui.common.ImageZoomActivity;
import com.jn.traffic.common.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the five filter buttons itself through onClick.
 */
public class DituDingzhiFragment extends BaseFragment implements OnClickListener {


    /**
     * Set by ButterKnife.inject in onCreateView, so this and the buttons below are null before the
     * first view is inflated.
     */
    @InjectView(R.id.bMapView)
    MapView mMapView;

    /**
     * Filter buttons; onClick maps all, yi, shi, zhu and xing to the type strings "-1", "1", "2",
     * "3" and "4".
     */
    @InjectView(R.id.all)
    ImageView all;
    @InjectView(R.id.yi)
    ImageView yi;
    @InjectView(R.id.shi)
    ImageView shi;
    @InjectView(R.id.zhu)
    ImageView zhu;
    @InjectView(R.id.xing)
    ImageView xing;

    /**
     * Kept across view recreation; onCreateView returns it as is, so the map, the location client
     * and the DAOs are set up only once per fragment instance.
     */
    private View rootView;
    private BaiduMap mBaiduMap;

    private ShangjiaListDao mDao;
    /**
     * Last list copied from mDao; setShangjia and filter both draw from it, so filtering needs no
     * new request.
     */
    private List<Shangjia> mData;
    /**
     * Images of the most recently fetched shop, replaced on each detail result; the image click
     * handlers pass this whole list to the pager.
     */
    private List<Image> mImgs;
    private ShopDao mSDao;
    /**
     * One icon per marker type, created when the fragment is constructed and shared by all
     * markers; onDestroy recycles them.
     */
    private BitmapDescriptor mBDyi = BitmapDescriptorFactory.fromResource(R.drawable.road_yi);
    private BitmapDescriptor mBDshi = BitmapDescriptorFactory.fromResource(R.drawable.road_shi);
    private BitmapDescriptor mBDzhu = BitmapDescriptorFactory.fromResource(R.drawable.road_zhu);
    private BitmapDescriptor mBDxing = BitmapDescriptorFactory.fromResource(R.drawable.road_xing);
    /**
     * True while a shop detail request is in flight; marker taps are ignored until a success,
     * failure or no-connection callback clears it.
     */
    private boolean markerClick = false;

    private boolean created = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skips all setup when a cached view exists, which avoids a second location client and
        // duplicate listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ditudingzhi, container, false);

            ButterKnife.inject(this, rootView);

            mMapView.showZoomControls(false);
            mBaiduMap = mMapView.getMap();
            // NORMAL mode with direction display off and a null custom icon, so the SDK's default
            // location marker is used.
            MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, false, null);
            mBaiduMap.setMyLocationConfigeration(myLocationConfiguration);
            // Animates the zoom to level 15 over 618 ms.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15.0f), 618);
            //地图图层开启定位
            mBaiduMap.setMyLocationEnabled(true);
            myListener = new MyLocationListenner();
            mLocClient = new LocationClient(getActivity());
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);//设置是否需要地址信息，默认为无地址
            option.setOpenGps(true);//设置是否打开gps进行定位
            option.setCoorType("bd09ll");//设置返回值的坐标类型。
            option.setScanSpan(1000);//设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位

            mLocClient.setLocOption(option);
            // Starts periodic fixes; onStop stops the client and onResume starts it again.
            mLocClient.start();


            mData = new ArrayList<>();
            mImgs = new ArrayList<>();
            // Both DAOs take this fragment as their callback; their results arrive in
            // onRequestSuccess as request codes 0 (list) and 1 (shop detail).
            mDao = new ShangjiaListDao(this);
            mSDao = new ShopDao(this);

            // Every marker added by setShangjia and filter carries an "id" extra, and this listener
            // reads it.
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Sets the flag before requesting, so quick repeated taps on markers send only
                    // one request.
                    if (!markerClick) {
                        markerClick = true;
                        String id = marker.getExtraInfo().getString("id");
                        mSDao.request(id);
                    }
                    // Returns false, so the click is not reported as consumed.
                    return false;
                }
            });

            all.setOnClickListener(this);
            yi.setOnClickListener(this);
            shi.setOnClickListener(this);
            zhu.setOnClickListener(this);
            xing.setOnClickListener(this);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Replaces the whole list and redraws every type, whichever filter button is highlighted.
        if (requestCode == 0) {
            this.mData.clear();
            this.mData.addAll(mDao.getmData());
            setShangjia();
        }
        // Clears the flag and copies the images before building the dialog, because setShopDetail
        // reads mImgs.
        if (requestCode == 1) {
            markerClick = false;
            mImgs.clear();
            mImgs.addAll(mSDao.getmImas());
            setShopDetail(mSDao.getShop());
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Clears the gate so the next marker tap can try again.
        markerClick = false;
        super.onRequestFaild(errorNo, errorMessage);
    }

    @Override
    public void onNoConnect() {
        // Same reset as on failure, for the case with no network.
        markerClick = false;
        super.onNoConnect();
    }

    /**
     * Shows the dialog first and then fills its views, which works because it writes into the same
     * layout object the dialog holds. Slot n shows an image only if mImgs has more than n entries.
     * For example, with 2 images img1 and img2 load and img3 and img4 become invisible. Each image
     * opens the full list at its own index.
     */
    private void setShopDetail(Shop shop) {
        LayoutInflater inflate = getActivity().getLayoutInflater();// 获得布局导入器
        View layout = inflate.inflate(R.layout.dialog_dingzhiditu, (ViewGroup) getActivity().findViewById(R.id.dialog_dingzhi));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(layout);
        builder.show();

        TextView name = (TextView) layout.findViewById(R.id.name);
        name.setText(shop.getName());
        TextView address = (TextView) layout.findViewById(R.id.content);
        address.setText(shop.getAddress());
        TextView phone = (TextView) layout.findViewById(R.id.phone);
        // Underlines the number through HTML; MyOnClicklistener1 dials the raw string.
        phone.setText(Html.fromHtml("<u>" + shop.getPhone() + "</u>"));
        phone.setOnClickListener(new MyOnClicklistener1(shop.getPhone()));

        ImageView img1 = (ImageView) layout.findViewById(R.id.img1);
        if (mImgs.size() > 0) {
            // The image address is Constant._URL followed by the image's path; default_img shows
            // until the load finishes.
            Arad.imageLoader.load(Constant._URL + mImgs.get(0).getImg())
                    .placeholder(R.drawable.default_img)
                    .into(img1);
            img1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    // The list is passed together with the tapped slot's index, so the pager opens
                    // at that image but can still page through all of them.
                    intent.putExtra("imageUrl", (Serializable) mImgs);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the dialog layout.
            img1.setVisibility(View.INVISIBLE);
        }
        ImageView img2 = (ImageView) layout.findViewById(R.id.img2);
        if (mImgs.size() > 1) {
            Arad.imageLoader.load(Constant._URL + mImgs.get(1).getImg())
                    .placeholder(R.drawable.default_img)
                    .into(img2);
            img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("imageUrl", (Serializable) mImgs);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
            });
        } else {
            img2.setVisibility(View.INVISIBLE);
        }
        ImageView img3 = (ImageView) layout.findViewById(R.id.img3);
        if (mImgs.size() > 2) {
            Arad.imageLoader.load(Constant._URL + mImgs.get(2).getImg())
                    .placeholder(R.drawable.default_img)
                    .into(img3);
            img3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("imageUrl", (Serializable) mImgs);
                    intent.putExtra("index", 2);
                    startActivity(intent);
                }
            });
        } else {
            img3.setVisibility(View.INVISIBLE);
        }
        ImageView img4 = (ImageView) layout.findViewById(R.id.img4);
        if (mImgs.size() > 3) {
            Arad.imageLoader.load(Constant._URL + mImgs.get(3).getImg())
                    .placeholder(R.drawable.default_img)
                    .into(img4);
            img4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("imageUrl", (Serializable) mImgs);
                    intent.putExtra("index", 3);
                    startActivity(intent);
                }
            });
        } else {
            img4.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Clears every overlay, then adds one marker for each entry in mData. Types "1", "2" and "3"
     * get their own icons, and any other value falls through to mBDxing. For example, type "4" or
     * "9" both get the xing icon.
     */
    private void setShangjia() {
        int size = mData.size();
        mBaiduMap.clear();
        for (int i = 0; i < size; i++) {
            Shangjia sj = mData.get(i);
            // Coordinates are parsed from strings as float, which keeps about seven significant
            // digits; near 36 degrees the step is about 0.000004 degrees. A non-numeric string
            // throws NumberFormatException.
            LatLng ll = new LatLng(Float.valueOf(sj.getLatitude()).floatValue(), Float.valueOf(sj.getLongitude()).floatValue());
            MarkerOptions option = null;
            if (sj.getType().equals("1")) {
                option = new MarkerOptions()
                        .position(ll)
                        .icon(mBDyi)
                        .draggable(false);
            } else if (sj.getType().equals("2")) {
                option = new MarkerOptions()
                        .position(ll)
                        .icon(mBDshi)
                        .draggable(false);
            } else if (sj.getType().equals("3")) {
                option = new MarkerOptions()
                        .position(ll)
                        .icon(mBDzhu)
                        .draggable(false);
            } else {
                option = new MarkerOptions()
                        .position(ll)
                        .icon(mBDxing)
                        .draggable(false);
            }


            Bundle bundle = new Bundle();
            // The id stored here is what the marker click listener sends to mSDao.
            bundle.putString("id", sj.getId());
            // addOverlay returns an Overlay; for MarkerOptions it is a Marker, which is what the
            // cast and setExtraInfo need.
            Marker m = (Marker) mBaiduMap.addOverlay(option);
            m.setExtraInfo(bundle);
        }

    }


    private LocationClient mLocClient;
    private MyLocationListenner myListener;

    /**
     * The first fix after creation, and after each onPause, moves the camera there; later fixes
     * only move the location dot.
     */
    private boolean isFirstLoc = true; // 是否首次定位


    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }

        // Re-arms centring so that returning to this screen moves the map to the next fix.
        isFirstLoc = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }

        // Restarts the client stopped in onStop; the isStarted check avoids starting it twice.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        //取消监听 SDK
        mLocClient.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // 回收 bitmap 资源
        mBDyi.recycle();
        mBDshi.recycle();
        mBDzhu.recycle();
        mBDxing.recycle();

        // Turns off the location layer and stops updates before the map view is destroyed, so no
        // fix is applied to a destroyed map.
        mBaiduMap.setMyLocationEnabled(false);
        mLocClient.stop();
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        super.onDestroy();
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs for each fix, about once a second given the 1000 ms scan span set in onCreateView.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Accuracy is set to a fixed 1000 rather than the fix's own value; direction and
            // position come from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(1000)
                    .direction(location.getDirection())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix after creation or resume centres the map, so the user can pan
            // afterwards without the map snapping back.
            if (isFirstLoc) {
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                isFirstLoc = false;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
            }
        }
    }

    /**
     * Opens ImageZoomActivity with the single image address given at construction.
     */
    class MyOnClicklistener implements OnClickListener {
        private String url;

        public MyOnClicklistener(String url) {
            this.url = url;
        }

        public String getUrl() {
            return this.url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
            intent.putExtra("imageUrl", getUrl());
            getActivity().startActivity(intent);
        }
    }

    /**
     * Dials the stored phone number through AndroidUtil.dial when the view is clicked.
     */
    class MyOnClicklistener1 implements OnClickListener {
        private String phone;

        public MyOnClicklistener1(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return this.phone;
        }

        @Override
        public void onClick(View v) {
            AndroidUtil.dial(getActivity(), getPhone());
        }
    }


    /**
     * Gives the clicked button its select drawable and sets the other four to normal; an unknown
     * id changes nothing.
     */
    public void changeButton(int id) {
        switch (id) {
            case R.id.all:
                all.setImageResource(R.drawable.all_select);
                yi.setImageResource(R.drawable.yi_normal);
                shi.setImageResource(R.drawable.shi_normal);
                zhu.setImageResource(R.drawable.zhu_normal);
                xing.setImageResource(R.drawable.xing_normal);
                break;
            case R.id.yi:
                all.setImageResource(R.drawable.all_normal);
                yi.setImageResource(R.drawable.yi_select);
                shi.setImageResource(R.drawable.shi_normal);
                zhu.setImageResource(R.drawable.zhu_normal);
                xing.setImageResource(R.drawable.xing_normal);
                break;
            case R.id.shi:
                all.setImageResource(R.drawable.all_normal);
                yi.setImageResource(R.drawable.yi_normal);
                shi.setImageResource(R.drawable.shi_select);
                zhu.setImageResource(R.drawable.zhu_normal);
                xing.setImageResource(R.drawable.xing_normal);
                break;
            case R.id.zhu:
                all.setImageResource(R.drawable.all_normal);
                yi.setImageResource(R.drawable.yi_normal);
                shi.setImageResource(R.drawable.shi_normal);
                zhu.setImageResource(R.drawable.zhu_select);
                xing.setImageResource(R.drawable.xing_normal);
                break;
            case R.id.xing:
                all.setImageResource(R.drawable.all_normal);
                yi.setImageResource(R.drawable.yi_normal);
                shi.setImageResource(R.drawable.shi_normal);
                zhu.setImageResource(R.drawable.zhu_normal);
                xing.setImageResource(R.drawable.xing_select);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Updates the highlight first, then redraws the markers for the matching type.
        changeButton(v.getId());
        switch (v.getId()) {
            case R.id.all:
                // "-1" is the value filter treats as every type.
                filter("-1");
                break;
            case R.id.yi:
                filter("1");
                break;
            case R.id.shi:
                filter("2");
                break;
            case R.id.zhu:
                filter("3");
                break;
            case R.id.xing:
                filter("4");
                break;
        }
    }

    /**
     * Rebuilds the markers from mData without a new request. "-1" keeps every entry; any other
     * value keeps only entries whose type string is exactly equal to it. For example, filter("4")
     * shows type "4" only, while an entry of type "9" appears under "-1" but under no single
     * button.
     */
    public void filter(String type) {
        mBaiduMap.clear();
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            Shangjia sj = mData.get(i);
            // Skips the entry unless all types are wanted or its type equals the requested one.
            if (!(type.equals("-1") || type.equals(sj.getType()))) {
                continue;
            }
            // Same float parsing and icon choice as setShangjia, so both keep the same marker look.
            LatLng ll = new LatLng(Float.valueOf(sj.getLatitude()).floatValue(), Float.valueOf(sj.getLongitude()).floatValue());
            MarkerOptions option = null;
            if (sj.getType().equals("1")) {
                option = new MarkerOptions()
                        .position(ll)
                        .icon(mBDyi)
                        .draggable(false);
            } else if (sj.getType().equals("2")) {
                option = new MarkerOptions()
                        .position(ll)
                        .icon(mBDshi)
                        .draggable(false);
            } else if (sj.getType().equals("3")) {
                option = new MarkerOptions()
                        .position(ll)
                        .icon(mBDzhu)
                        .draggable(false);
            } else {
                option = new MarkerOptions()
                        .position(ll)
                        .icon(mBDxing)
                        .draggable(false);
            }


            // The id goes into the marker's extra info just as in setShangjia, so tapping a
            // filtered marker opens its detail in the same way.
            Bundle bundle = new Bundle();
            bundle.putString("id", sj.getId());
            Marker m = (Marker) mBaiduMap.addOverlay(option);
            m.setExtraInfo(bundle);
        }
    }
}
