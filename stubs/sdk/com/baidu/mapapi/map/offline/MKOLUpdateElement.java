// Stand-in for the Baidu Map SDK's MKOLUpdateElement: one city's offline package.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public int cityID;
    /** Bytes downloaded so far. */
    public int size;
    /** 0-100; 100 means done. */
    public int ratio;
}
