/*
 * Shows other online users as markers on a map around the device's own position. onCreateView sets
 * up the map, a location client that reports about once a second, a WebSocket object and a DAO for
 * the current user. The first location fix opens the socket, with the user id and coordinates in
 * its query string; the map also re-centres on the first fix after each pause or resume. Each
 * resume requests the user list, and on success every user becomes a marker whose bundle feeds the
 * add-friend dialog shown on tap. Pause stops location updates, and destroy releases the icons,
 * socket, location client and map.
 */
package com.jn.traffic.ui.road;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.norrolio.arad.base.BaseFragment;
import com.jn.traffic.AppHolder;
import com.jn.traffic.R;
import com.jn.traffic.bean.Cheyou;
import com.jn.traffic.dao.ZaixianCheyouDao;
import com.jn.traffic.util.FriendUitl3;
import com.jn.traffic.common.Constant;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import java.util.List;

/**
 * @category 路况地图
 */
public class ZaixianCheyouFragment extends BaseFragment {

    @InjectView(R.id.bMapView)
    MapView mMapView;

    // 定位相关声明
    private LocationClient mLocClient;
    private MyLocationListenner myListener;
    /**
     * Cached layout; the whole setup inside the null check runs once per fragment instance.
     */
    private View rootView;

    private BaiduMap mBaiduMap;

    /**
     * Set back to true in onResume and onPause, so the map re-centres on the first fix after
     * returning to the page.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    /**
     * Never set back to true, so the socket connect in the listener is tried at most once per
     * fragment instance, even if it fails.
     */
    private boolean isFirstCon = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_zaixian, container, false);
            ButterKnife.inject(this, rootView);
            /**
             * 地图相关
             */
            // 不显示地图缩放控件（按钮控制栏）
            mMapView.showZoomControls(false);
            mBaiduMap = mMapView.getMap();
            // 开启地图的定位图层
            MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true,
                    me);
            mBaiduMap.setMyLocationConfigeration(myLocationConfiguration);
            // Animates to zoom level 15 over 618 ms.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15), 618);
            mBaiduMap.setMyLocationEnabled(true);

            // 定位初始化
            myListener = new MyLocationListenner();
            mLocClient = new LocationClient(getActivity());
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // A 1000 ms scan span makes onReceiveLocation fire about once a second while the
            // client runs, in bd09ll coordinates.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
            mLocClient.start();
            // 在线用户活动实体
            webSocketConnection = new WebSocketConnection();
            // getUser() is dereferenced, so a user must be logged in before this view is created.
            // The id is passed to the DAO and also placed in the socket URL.
            userid = AppHolder.getInstance().getUser().getId();
            mDao = new ZaixianCheyouDao(this, userid);
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Reads back the four keys that setCheyou stored on each marker; the icon path
                    // is prefixed with Constant._URL before being shown in the add-friend dialog.
                    Bundle bundle = marker.getExtraInfo();
                    final String id = bundle.getString("id");
                    String icon = bundle.getString("icon");
                    final String nickname = bundle.getString("name");
                    String sex = bundle.getString("sex");
                    FriendUitl3 friendUitl = new FriendUitl3(getActivity(), getActivity(), id, nickname);
                    friendUitl.showAddFriendDialog(Constant._URL + icon, nickname, sex);
                    return false;
                }
            });
        }
        return rootView;
    }

    /**
     * 定位用户位置
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Accuracy is fixed at 1000 rather than taken from the fix; the direction and
            // coordinates come from the fix itself.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(1000)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                isFirstLoc = false;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
            }
            // 当前位置
            if (isFirstCon) {
                isFirstCon = false;
                try {
                    // 经纬度
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // 带上当前用户和经纬度连接服务器
                    String URI = URL + "userName="
                            + userid + "&latitude=" + latitude
                            + "&longitude=" + longitude;
                    // Both handler overrides only call their superclass. A WebSocketException is
                    // printed, and because isFirstCon is already false the connect is not tried
                    // again.
                    webSocketConnection.connect(URI,
                            new WebSocketConnectionHandler() {
                                @Override
                                public void onOpen() {
                                    super.onOpen();
                                }

                                @Override
                                public void onClose(int code, String reason) {
                                    super.onClose(code, reason);
                                }
                            });
                } catch (WebSocketException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Replaces the stored list with the DAO's data and redraws all markers; every request code
        // is handled the same way.
        mCheyou = mDao.getmData();
        setCheyou();
    }

    private List<Cheyou> mCheyou;
    /**
     * replaceFirst with ^http rewrites only the scheme prefix, so an http base becomes ws and an
     * https base becomes wss; webSocketServer? is appended ready for the query string.
     */
    private final String URL = Constant._URL.replaceFirst("^http", "ws") + "webSocketServer?";
    /**
     * nan is the marker icon for sex "1" and nv for any other value. Both are recycled in
     * onDestroy.
     */
    private BitmapDescriptor nan = BitmapDescriptorFactory.fromResource(R.drawable.zxcy_n);
    private BitmapDescriptor nv = BitmapDescriptorFactory.fromResource(R.drawable.zxcy_nv);
    private BitmapDescriptor me = BitmapDescriptorFactory.fromResource(R.drawable.zxcy);
    private WebSocketConnection webSocketConnection;
    private ZaixianCheyouDao mDao;

    private String userid;

    /**
     * Clears all overlays, then adds one marker per entry in mCheyou. Coordinates are parsed with
     * Float.valueOf, so a non-numeric string throws NumberFormatException and stops the loop part
     * way.
     */
    private void setCheyou() {
        mBaiduMap.clear();
        for (Cheyou cheyou : mCheyou) {
            LatLng ll = new LatLng(Float.valueOf(cheyou.getLatitude()),
                    Float.valueOf(cheyou.getLongitude()));
            OverlayOptions option = null;
            if ("1".equals(cheyou.getSex())) {
                option = new MarkerOptions().position(ll).icon(nan)
                        .draggable(false);
            } else {
                option = new MarkerOptions().position(ll).icon(nv)
                        .draggable(false);
            }
            Bundle b = new Bundle();
            b.putString("id", cheyou.getId());
            b.putString("icon", cheyou.getIcon());
            b.putString("name", cheyou.getNickname());
            b.putString("sex", cheyou.getSex());
            // The bundle attached here is what onMarkerClick reads back under the same four keys.
            Marker m = (Marker) mBaiduMap.addOverlay(option);
            m.setExtraInfo(b);
        }
    }

    @Override
    public void onResume() {
        // activity 恢复时同时恢复地图控件
        if (mMapView != null)
            mMapView.onResume();
        isFirstLoc = true;
        // Restarts location only if onPause stopped it, so a resume never starts the client twice.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
        // Refreshes the marker list on every resume. mDao is created in onCreateView, which runs
        // before the first onResume.
        mDao.request();
        super.onResume();
    }

    @Override
    public void onPause() {
        // activity 暂停时同时暂停地图控件
        if (mMapView != null)
            mMapView.onPause();
        // Stopping the client halts the once-a-second updates while the page is hidden.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        isFirstLoc = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        // Releases the two marker bitmaps and disconnects the socket created in onCreateView. It
        // then turns off the location layer, stops location and finally destroys the map, which
        // comes last because the earlier calls still use the map.
        nan.recycle();
        nv.recycle();
        webSocketConnection.disconnect();
        mBaiduMap.setMyLocationEnabled(false);
        // 退出时销毁定位
        mLocClient.stop();
        // activity 销毁时同时销毁地图控件
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroy();
    }
}
