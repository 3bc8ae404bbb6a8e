/*
 * Manages the logged-in user's friends through three calls. addFriend and delFriend post a target
 * id under codes 0 and 2, and friendList fetches the list under code 1. Only the list response is
 * handled: its raw JSON is saved in preferences under save.friend and parsed into friends, which
 * stays null until then.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.Arad;
import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.bean.Friend;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.List;

public class FriendDao extends IDao {

	private List<Friend> friends;

	

	public List<Friend> getFriends() {
		return friends;
	}

	public FriendDao(INetResult result) {
		super(result);
	}

	public synchronized void addFriend(String targetId) {
		RequestParams params = new RequestParams();
		params.put("TARGET_ID", targetId);
		params.put("USER_ID", AppHolder.getInstance().getUser().getId());

		postRequest(Constant.URL + "friedAdd", params, 0);
	}

	public synchronized void friendList() {
		RequestParams params = new RequestParams();
		params.put("USER_ID", AppHolder.getInstance().getUser().getId());
		// Asks for page 1 with showCount 10000, so up to 10000 friends come back in a single page
		// instead of being paged.
		params.put("currentPage", "1");
		params.put("showCount", "10000");

		postRequest(Constant.URL + "friendList", params, 1);
	}

	public synchronized void delFriend(String targetId) {
		RequestParams params = new RequestParams();
		params.put("TARGET_ID", targetId);
		params.put("USER_ID", AppHolder.getInstance().getUser().getId());

		postRequest(Constant.URL + "friedDel", params, 2);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 1) {
			Arad.preferences.putString("save.friend", result.toString());
			// Flushed before parsing, so the raw copy is stored even if dataList then fails to
			// parse.
			Arad.preferences.flush();
			friends = JsonUtil.node2pojoList(result.findValue("dataList"), Friend.class);
		}
	}

}
