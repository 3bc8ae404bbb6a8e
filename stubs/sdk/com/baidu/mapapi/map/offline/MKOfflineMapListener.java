// Stand-in for the Baidu Map SDK's MKOfflineMapListener.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {

    /** type is MKOfflineMap.TYPE_DOWNLOAD_UPDATE with state = the city id. */
    void onGetOfflineMapState(int type, int state);
}
