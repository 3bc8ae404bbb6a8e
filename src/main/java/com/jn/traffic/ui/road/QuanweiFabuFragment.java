/*
 * Shows a Baidu map with the device's own position and one coloured marker per traffic report, and
 * opens a detail dialog when a marker is tapped. onCreateView builds the map, starts a
 * LocationClient whose MyLocationListenner pushes each position fix onto the map, and wires marker
 * taps to mLkDao.request. Results come back through onRequestSuccess: code 0 copies mDao's list
 * into mData and redraws markers through setLukuang, and code 1 copies mLkDao's images into mImgs
 * and fills the dialog through setLukuangDetail. The markerClick flag is shared between the tap
 * handler and the result callbacks so only one detail request runs at a time. The lifecycle
 * overrides forward pause, resume and destroy to the MapView and start or stop the location
 * client.
 */
package com.jn.traffic.ui.road;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.jn.traffic.R;
import com.jn.traffic.bean.Image;
import com.jn.traffic.bean.Lukuang;
import com.jn.traffic.bean.LukuangDetail;
import com.jn.traffic.dao.LukuangDao;
import com.jn.traffic.dao.LukuangListDao;
import com.jn.traffic.ui.common.ImagePagerActivity;
import com.jn.traffic.ui.common.ImageZoomActivity;
import com.jn.traffic.common.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 权威发布<br/>
 */
public class QuanweiFabuFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.inject in onCreateView and null before that, which is why the
     * lifecycle methods check it before use.
     */
    @InjectView(R.id.bMapView)
    MapView mMapView;
    private LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * One marker icon per traffic state, created when the fragment object is constructed and
     * recycled in onDestroy; setLukuang picks among them by trafficInfo.
     */
    private BitmapDescriptor mBDamble = BitmapDescriptorFactory
            .fromResource(R.drawable.road_amble);
    private BitmapDescriptor mBDclear = BitmapDescriptorFactory
            .fromResource(R.drawable.road_clear);
    private BitmapDescriptor mBDcongestion = BitmapDescriptorFactory
            .fromResource(R.drawable.road_congestion);
    private BaiduMap mBaiduMap;
    private View rootView;
    private MyLocationListenner myListener = null;

    /**
     * True while a detail request started by a marker tap is outstanding; set in the tap handler
     * and cleared on request code 1 success, on failure and on no connection.
     */
    private boolean markerClick = false;
    private List<Lukuang> mData;
    private List<Image> mImgs;
    private LukuangListDao mDao;
    private LukuangDao mLkDao;
    /**
     * Makes the next location fix recentre the map; the listener clears it after that fix and
     * onPause sets it again.
     */
    private boolean isFirstLoc = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so if the view is requested again the map,
        // location client and DAOs are not rebuilt and the same view is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_quanweifabu,
                    container, false);
            ButterKnife.inject(this, rootView);
            mMapView.showZoomControls(false);
            // 获取地图控件引用
            mBaiduMap = mMapView.getMap();
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            // Normal mode with direction display on and a null custom icon, so the map's default
            // my-location icon is used.
            MyLocationConfiguration config = new MyLocationConfiguration(
                    mCurrentMode, true, null);
            mBaiduMap.setMyLocationConfigeration(config);
            // Zooms to level 15, animated over 618 ms.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15), 618);
            mBaiduMap.setMyLocationEnabled(true);
            // 定位初始化
            myListener = new MyLocationListenner();
            mLocClient = new LocationClient(getActivity());
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            // 打开gps
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Asks for a fix every 1000 ms, so MyLocationListenner is called repeatedly rather
            // than once.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
            mLocClient.start();
            // 路况数据
            mData = new ArrayList<>();
            mImgs = new ArrayList<>();
            mDao = new LukuangListDao(this);
            mLkDao = new LukuangDao(this);
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Taps are ignored while a detail request is outstanding, so quick repeated
                    // taps send only one request.
                    if (!markerClick) {
                        markerClick = true;
                        // The id was put into the marker's extra bundle by setLukuang.
                        String id = marker.getExtraInfo().getString("id");
                        mLkDao.request(id);
                    }
                    return false;
                }
            });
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
        // Code 0 is answered from mDao: the list is replaced rather than appended, and every
        // marker is redrawn.
        if (requestCode == 0) {
            mData.clear();
            mData.addAll(mDao.getmData());
            setLukuang();
        }

        // Code 1 is answered from mLkDao; mImgs is refilled before setLukuangDetail because that
        // method reads it for the thumbnails.
        if (requestCode == 1) {
            markerClick = false;
            mImgs.clear();
            mImgs.addAll(mLkDao.getmImas());
            setLukuangDetail(mLkDao.getLukuangDetail());
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Clears the guard on failure so the user can tap a marker again.
        markerClick = false;
        super.onRequestFaild(errorNo, errorMessage);
    }

    @Override
    public void onNoConnect() {
        markerClick = false;
        super.onNoConnect();
    }

    /**
     * The dialog is shown first and its views are filled afterwards; they belong to the shown
     * layout, so the later changes still appear.
     */
    private void setLukuangDetail(LukuangDetail lkDetail) {
        LayoutInflater inflate = getActivity().getLayoutInflater();
        View layout = inflate.inflate(R.layout.dialog_lukuang,
                (ViewGroup) getActivity().findViewById(R.id.dialog_lukuang));
        new AlertDialog.Builder(getActivity()).setView(layout).show();

        TextView name = (TextView) layout.findViewById(R.id.name);
        name.setText(lkDetail.getCrossingName());
        TextView comment = (TextView) layout.findViewById(R.id.content);
        comment.setText(lkDetail.getComment());
        TextView info = (TextView) layout.findViewById(R.id.type);
        // Maps the trafficInfo code to a label and colour: "0" uses changtong, "1" huanxing and
        // "2" yongdu; any other value leaves the label as the layout defines it, and a null code
        // throws in the string switch.
        switch (lkDetail.getTrafficInfo()) {
            case "0":
                info.setText("畅通");
                info.setTextColor(getActivity().getResources().getColor(
                        R.color.changtong));
                break;
            case "1":
                info.setText("缓行");
                info.setTextColor(getActivity().getResources().getColor(
                        R.color.huanxing));
                break;
            case "2":
                info.setText("拥堵");
                info.setTextColor(getActivity().getResources().getColor(
                        R.color.yongdu));
                break;
        }
        // Four fixed thumbnail slots: slot k is filled only when mImgs has more than k entries, so
        // with two images img1 and img2 load while img3 and img4 become INVISIBLE and keep their
        // space. Images after the fourth get no thumbnail but are still in the list handed to the
        // pager.
        ImageView img1 = (ImageView) layout.findViewById(R.id.img1);
        if (mImgs.size() > 0) {
            // Image paths are prefixed with Constant._URL, and default_img shows while the image
            // loads.
            Arad.imageLoader.load(Constant._URL + mImgs.get(0).getImg())
                    .placeholder(R.drawable.default_img)
                    .into(img1);
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    // Passes the whole list plus the tapped index so the pager opens at that
                    // image; mImgs is read at tap time, so it holds whatever the latest detail
                    // request loaded.
                    intent.putExtra("imageUrl", (Serializable) mImgs);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
            });
        } else {
            img1.setVisibility(View.INVISIBLE);
        }

        ImageView img2 = (ImageView) layout.findViewById(R.id.img2);
        if (mImgs.size() > 1) {
            Arad.imageLoader.load(Constant._URL + mImgs.get(1).getImg())
                    .placeholder(R.drawable.default_img)
                    .into(img2);
            img2.setOnClickListener(new View.OnClickListener() {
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
            img3.setOnClickListener(new View.OnClickListener() {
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
            img4.setOnClickListener(new View.OnClickListener() {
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
     * Rebuilds the overlays from mData; clearing first also removes markers from earlier calls, so
     * markers never pile up.
     */
    private void setLukuang() {
        int size = mData.size();
        // 清除已有图层
        mBaiduMap.clear();
        for (int i = 0; i < size; i++) {
            // Latitude and longitude arrive as strings and are parsed through Float, so a
            // non-numeric string throws NumberFormatException and precision is limited to float.
            Lukuang lk = mData.get(i);
            // 定位到哪
            LatLng ll = new LatLng(
                    Float.valueOf(lk.getLatitude()).floatValue(),
                    Float.valueOf(lk.getLongitude()).floatValue());
            MarkerOptions option;
            // Uses the same codes as setLukuangDetail: "0" gets the clear icon, "1" the amble icon
            // and "2" the congestion icon.
            if (lk.getTrafficInfo().equals("0")) {
                option = new MarkerOptions().position(ll).icon(mBDclear)
                        .draggable(false);
            } else if (lk.getTrafficInfo().equals("1")) {
                option = new MarkerOptions().position(ll).icon(mBDamble)
                        .draggable(false);
            } else if (lk.getTrafficInfo().equals("2")) {
                option = new MarkerOptions().position(ll).icon(mBDcongestion)
                        .draggable(false);
            } else {
                option = new MarkerOptions().position(ll).icon(mBDclear)
                        .draggable(false);
            }// 默认畅通

            // 获取返回的Marker对象
            Bundle bundle = new Bundle();
            // This bundle is what the marker tap handler reads to request the detail.
            bundle.putString("id", lk.getId());
            Marker m = (Marker) mBaiduMap.addOverlay(option);
            m.setExtraInfo(bundle);
        }
    }

    @Override
    public void onPause() {
        // mapview 维护地图生命周期
        if (mMapView != null)
            mMapView.onPause();
        // Resetting here makes the first fix after the fragment comes back recentre the map on the
        // user.
        isFirstLoc = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        // mapview 维护地图生命周期
        if (mMapView != null)
            mMapView.onResume();
        // Restarts the location updates that onStop halted; mLocClient is null only if
        // onCreateView has not run.
        if (mLocClient != null) {
            if (!mLocClient.isStarted())
                mLocClient.start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Halts the periodic fixes while the fragment is stopped; onResume starts them again.
        mLocClient.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // 回收 bitmap 资源
        mBDamble.recycle();
        mBDclear.recycle();
        mBDcongestion.recycle();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mLocClient.stop();
        // mapview 维护地图生命周期
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroy();
    }


    /**
     * Receives the periodic fixes from mLocClient, moves the my-location dot on every fix and
     * recentres the map only on the fix that arrives while isFirstLoc is set.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The accuracy is fixed at 1000 instead of taken from the fix; direction, latitude and
            // longitude come from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(1000)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                isFirstLoc = false;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
            }
        }

    }

    /**
     * Opens ImageZoomActivity for the single image URL given at construction, unlike the thumbnail
     * listeners in setLukuangDetail, which open ImagePagerActivity with the whole list.
     */
    class MyOnClicklistener implements View.OnClickListener {

        private String url;

        public MyOnClicklistener(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
            intent.putExtra("imageUrl", getUrl());
            getActivity().startActivity(intent);
        }

    }
}
