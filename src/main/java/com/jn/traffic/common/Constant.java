/*
 * Shared settings for the app: server base addresses, list page size, preference keys, share-link
 * prefixes, service ids, state flags and ad type codes. _URL is read once at class load, so the
 * traffic.server system property must be set before Constant is first used.
 */
package com.jn.traffic.common;

public class Constant {

	// server address: system property traffic.server, else the address the app was built for
	public static final String _URL = System.getProperty("traffic.server", "http://203.0.113.10:3002/");
	/**
	 * Each DAO appends its endpoint name here, e.g. "exposureList" gives _URL +
	 * "mobile/exposureList", so _URL must end with a slash for the join to work.
	 */
	public static final String URL = _URL + "mobile/";
	public static final String IMAGE_URL = _URL;

	/**
	 * Sent as showCount by the paged list DAOs, so each page they request holds up to 15 rows.
	 */
	public static final int LIST_COUNT = 15;
	public static final int MIN_PASSWORD_LENGTH = 6;

	public static final int PASSWORD_MIN_NUM = 6;

	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String IMG_URL = "startimgurl";

	public static int playPosition = -1;
	// 分享页面url
	public static final String SHARE_URL = "http://www.traffic-share.example:3002/mobile/newsShare?INFORMATION_ID=";
	public static final String SHARE_URL2 = "http://www.traffic-share.example:3002/mobile/carouselShare?CAROUSEL_ID=";
	// sd卡扫描的路径
	public static final String SD_DOWNLOAD_PATH = "apt/download";
	public static final String CUSTOM_SERVICE_ID = "YOUR_KEFU_ID_2";

	// 在线咨询
	public static final String REN_GONG_CHA_XUN_TARGET_ID = "YOUR_KEFU_ID_1";
	public static final String REN_GONG_CHA_XUN_TARGET_ID_DEBUG = "YOUR_KEFU_ID_3";
	public static final String APP_PUBLIC_SERVICE_ID = "YOUR_KEFU_ID_1";
	// 遥一瑶接口对接链接
	public static final String YAOYIYAOURL = "http://www.traffic-share.example/";
	// 版本跟新链接
	public static final String apkDownloadUrl = "http://fir.im/trafficandroid";
	// 活动状态的state标记
	public static final String BBS_STATE_XIANSUO = "1";
	public static final String BBS_STATE_HUATI = "0";
	public static final String BBS_STATE_WENMING = "2";
	public static final String BBS_STATE_BUWENMING = "3";
	// 广告类型
	public static final int AD_TYPE_HOME = 0;
	public static final int AD_TYPE_WWLY = 1;
	public static final int AD_TYPE_WMCX = 2;
	public static final int AD_TYPE_LYZX = 3;
	public static final int AD_TYPE_SGCL = 4;
	public static final int AD_TYPE_WFCX = 5;
	public static final int AD_TYPE_TTGL = 6;
}
