package com.drateno.sdk.olgame.SimulateServer;

import com.drateno.android.net.SDKKeys;
import com.drateno.sdk.olgame.adapter.PaymentHelper;
import com.drateno.sdk.olgame.usercenter.YoUserCenterHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;

/**
 * The SDK's own offline server: answers a request type as a working server does, each time with a
 * fresh uid and token, or a fresh order id for a created order.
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
			if (requestType == PaymentHelper.REQUEST_TYEP_CREATE_ORDER) {
				data.put(SDKKeys.KEY_order_id, newId());
			} else {
				data.put(SDKKeys.KEY_uid, String.valueOf(100000000 + RANDOM.nextInt(900000000)));
				data.put(SDKKeys.KEY_token, newId());
				data.put("isnewuser", requestType == YoUserCenterHelper.REQUEST_TYEP_gameUserReg ? 1 : 0);
			}
			// 16 is both game-user register and the order query: the query's answer is "paid" (3).
			if (requestType == PaymentHelper.REQUEST_TYEP_QUERY_ORDER) {
				result.put("status", 3);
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
