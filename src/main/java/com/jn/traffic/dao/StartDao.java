/*
 * Fetches start-up data from init and saves the raw response text to preferences under save.start.
 * From the same reply it parses seven AdImages lists, a Zixun list, a VersionInfo and an image
 * path, and stores all of them on AppHolder. Nothing is kept on the dao itself, so other code
 * reads these results from AppHolder or from the saved text.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.Arad;
import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.AdImages;
import com.jn.traffic.bean.VersionInfo;
import com.jn.traffic.bean.Zixun;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.List;

public class StartDao extends IDao {

	public StartDao(INetResult result) {
		super(result);

	}

	public synchronized void request() {
		RequestParams params = new RequestParams();
		postRequest(Constant.URL + "init", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		switch (requestCode) {
		case 0:
			// The text is saved and flushed before parsing, so it is stored even if a later parse
			// throws.
			Arad.preferences.putString("save.start", result.toString());
			Arad.preferences.flush();
			// Each ad list comes from a differently named array in the same response.
			List<AdImages> homeAds = JsonUtil.node2pojoList(result.findValue("carouselList"), AdImages.class);
			List<AdImages> wwlyAds = JsonUtil.node2pojoList(result.findValue("wwlyList"), AdImages.class);
			List<AdImages> wmcxAds = JsonUtil.node2pojoList(result.findValue("wmcxList"), AdImages.class);
			List<AdImages> lyzxAds = JsonUtil.node2pojoList(result.findValue("lyzxList"), AdImages.class);
			List<AdImages> sgclAds = JsonUtil.node2pojoList(result.findValue("sgclList"), AdImages.class);
			List<AdImages> wfcxAds = JsonUtil.node2pojoList(result.findValue("wfcxList"), AdImages.class);
			List<AdImages> ttglAds = JsonUtil.node2pojoList(result.findValue("ttglList"), AdImages.class);
			List<Zixun> zixunList = JsonUtil.node2pojoList(result.findValue("dataList"), Zixun.class);
			VersionInfo versionInfo = JsonUtil.node2pojo(result.findValue("versions"), VersionInfo.class);
			// yjImg is a path that is appended to Constant._URL, and the value
			// Arad.imageLoader.load returns for it is stored on AppHolder.
			String yaoyiyaoBg = result.findValue("yjImg").asText();
			AppHolder.getInstance()
					.setYaoyiyaoBgRequestCreator(Arad.imageLoader.load(Constant._URL + yaoyiyaoBg));
			// All setters run after every field has been parsed, so a parse failure leaves all
			// AppHolder values unchanged.
			AppHolder.getInstance().setHomeAds(homeAds);
			AppHolder.getInstance().setWwlyAds(wwlyAds);
			AppHolder.getInstance().setWmcxAds(wmcxAds);
			AppHolder.getInstance().setLyzxAds(lyzxAds);
			AppHolder.getInstance().setSgclAds(sgclAds);
			AppHolder.getInstance().setWfcxAds(wfcxAds);
			AppHolder.getInstance().setTtglAds(ttglAds);
			AppHolder.getInstance().setVersionInfo(versionInfo);
			AppHolder.getInstance().setHomeZixunList(zixunList);
			break;

		default:
			break;
		}

	}

}
