/*
 * Sends a password change to editPword: the logged-in user's id from AppHolder plus the old and
 * new passwords, under request code 0. The success callback does nothing with the response.
 */
package com.jn.traffic.dao;

import com.norrolio.arad.http.IDao;
import com.norrolio.arad.http.INetResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.AppHolder;
import com.jn.traffic.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class ChangePasswordDao extends IDao {

	public ChangePasswordDao(INetResult result) {
		super(result);
	}

	public void request(String oldPassword, String newPassword) {
		RequestParams params = new RequestParams();
		// Requires a user in AppHolder; its id is read here with no login check.
		params.put("CONSUMER_ID", AppHolder.getInstance().getUser().getId());
		params.put("PWORD", newPassword);
		params.put("OLDPWORD", oldPassword);
		postRequest(Constant.URL + "editPword", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

	}

}
