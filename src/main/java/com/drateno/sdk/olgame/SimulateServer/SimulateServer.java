package com.drateno.sdk.olgame.SimulateServer;

import com.drateno.android.net.SDKKeys;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.usercenter.YoUserCenterHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;

/**
 * The SDK's own offline server: answers every request type with success, a user-center request
 * each time with a fresh uid and token. PaymentHelper reads only the error code.
 */
public class SimulateServer {

	private static final Random RANDOM = new Random();

	private final int requestType;

	public SimulateServer(int requestType) {
		this.requestType = requestType;
	}

	public String getResult() {
		JSONObject result = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			if (requestType != PaymentHelper.REQUEST_TYEP_CREATE_ORDER) {
				data.put(SDKKeys.KEY_uid, String.valueOf(100000000 + RANDOM.nextInt(900000000)));
				data.put(SDKKeys.KEY_token, newId());
				data.put("isnewuser", requestType == YoUserCenterHelper.REQUEST_TYEP_gameUserReg ? 1 : 0);
			}
			result.put(SDKKeys.KEY_ERRORCODE, 0);
			result.put(SDKKeys.KEY_error, "");
			result.put(SDKKeys.KEY_data, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
