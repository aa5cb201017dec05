/*
 * Talks to the payment server to create and query orders, or answers both from a local
 * SimulateServer when GameUtils reports simulation mode. getServerUrl picks the base address from
 * the static BUILD_CODE and appends the path for the request type. netQueryPayResult turns each
 * reply into a QueryResult that tells PayAdapterBase's polling loop whether to stop and with what
 * outcome. netCreateOrder reduces its reply to a boolean. Both read the JSON fields error_code and
 * status through helpers that return -1 when the reply is null or not JSON.
 */
package com.drateno.sdk.olgame.adapter;

import com.leicurl.share.android.net.Yodo1RequestListener;
import com.leicurl.share.android.net.Yodo1SDKResponse;
import com.leicurl.share.utils.MD5EncodeUtil;
import com.drateno.android.net.HttpConnInfo;
import com.drateno.android.net.Yodo1HttpManage;
import com.drateno.sdk.olgame.SimulateServer.GameUtils;
import com.drateno.sdk.olgame.SimulateServer.SimulateServer;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHelper {

    private static final String TAG = "PaymentHelper";

    private static final String PAYMENT_SERVER_PRODUCT = "http://pay-server.example/";
    private static final String PAYMENT_SERVER_CREATE_ORDER_URL = "payment/order/create";
    private static final String PAYMENT_SERVER_QUERY_ORDER_URL = "payment/order/getOrderStatus";

    private static final String PAYMENT_SERVER_TEST = "http://192.168.1.196:8080/";

    public static final String BUILD_DEBUG = "debug";
    public static final String BUILD_TEST = "test";
    public static final String BUILD_DEV = "dev";
    public static final String BUILD_PRODUCTION = "product";

    /**
     * Request tags handed to SimulateServer and to setListener. The TYPE_ constants below are
     * separate and choose the URL path.
     */
    public static final int REQUEST_TYEP_CREATE_ORDER = 32;
    public static final int REQUEST_TYEP_QUERY_ORDER = 16;

    public static final int TYPE_QUERY_ORDER = 0;
    public static final int TYPE_CREATE_ORDER = 1;

    /**
     * Created by getInstance on the first call and reused after that.
     */
    public static PaymentHelper mInstance = null;

    private PaymentHelper() {
    }

    public static PaymentHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PaymentHelper();
        }
        return mInstance;
    }

    public static class OrderInfo {
        public String orderId;
        public String sign;

        /**
         * Only the order id goes into data, with a sign that is the MD5 of "payment" plus the
         * order id, for example {"data":{"orderid":"o1"},"sign":"…"}.
         */
        public String getSubmitString() {
            JSONObject submitJson = new JSONObject();
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("orderid", orderId);
                submitJson.put("data", dataJson);
                submitJson.put("sign", getSignString(orderId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return submitJson.toString();
        }

        private String getSignString(String orderId) {
            return MD5EncodeUtil.MD5Encode("payment" + orderId);
        }
    }

    /**
     * Null selects the production server. "debug" and "test" select the test server, and any other
     * value selects production.
     */
    public static String BUILD_CODE = null;

    /**
     * With BUILD_CODE "test" and an empty PaymentServerTest config value, the result is the
     * built-in test base plus the query path. With "dev" or "product", it is the production base.
     * A type other than 0 or 1 returns only the base.
     */
    public static String getServerUrl(int type) {
        String url = "";
        if (BUILD_CODE == null) {
            url = url + PAYMENT_SERVER_PRODUCT;
        } else {
            if (BUILD_CODE.equals(BUILD_DEBUG) || BUILD_CODE.equals(BUILD_TEST)) {//测试环境
                String testServer = OlGameSdkConfigUtils.getInstance().getBasicConfigValue("PaymentServerTest");
                url = url + (testServer == null || "".equals(testServer) ? PAYMENT_SERVER_TEST : testServer);
            } else {
                url = url + PAYMENT_SERVER_PRODUCT;
            }
        }

        switch (type) {
            case TYPE_CREATE_ORDER://创建订单
                url = url + PaymentHelper.PAYMENT_SERVER_CREATE_ORDER_URL;
                break;
            case TYPE_QUERY_ORDER://查询订单
                url = url + PaymentHelper.PAYMENT_SERVER_QUERY_ORDER_URL;
                break;
        }
        return url;
    }

    /**
     * CONTINUE_LOOP_UNKNOWN keeps polling. The STOP_ values end polling with success or failure,
     * and STOP_LOOP_UNKNOWN is retried by the caller up to its limit.
     */
    enum QueryResult {CONTINUE_LOOP_UNKNOWN, STOP_LOOP_SUCCESSFUL, STOP_LOOP_FAILED, STOP_LOOP_UNKNOWN}

    public void netQueryPayResult(final OrderInfo orderInfo, final SyncPayResultListener listener) {
        if (GameUtils.isSimulateServer()) {
            SimulateServer testServer = new SimulateServer(REQUEST_TYEP_QUERY_ORDER);
            String resMsg = testServer.getResult();
            // In simulation the query never returns pending or unknown: error_code 0 means success
            // and anything else means failure.
            if (listener != null && getErrorCode(resMsg) == 0) {
                listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL, orderInfo.orderId);
            } else if (listener != null) {
                listener.callBack(QueryResult.STOP_LOOP_FAILED, orderInfo.orderId);
            }
        } else {
            String submitString = orderInfo.getSubmitString();
            YLog.d(TAG, "submit str = " + submitString);
            // POSTs OrderInfo's signed JSON to the query path chosen by getServerUrl.
            HttpConnInfo httpInfo = new HttpConnInfo(getServerUrl(TYPE_QUERY_ORDER));
            httpInfo.setPostStringEntity(true);
            httpInfo.setPostStringEntity(submitString);
            httpInfo.setMethod("POST");
            httpInfo.setListener(REQUEST_TYEP_QUERY_ORDER, null, new Yodo1RequestListener() {

                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                    String resMsg = responseObject.getResponseString();
                    if (responseObject.isSuccess()) {
                        int errorCode = getErrorCode(resMsg);
                        int statusCode = getStatusCode(resMsg);
                        // error_code 10 is reported as STOP_LOOP_UNKNOWN, and PayAdapterBase
                        // counts these against its retry limit.
                        if (errorCode == 10) {
                            listener.callBack(QueryResult.STOP_LOOP_UNKNOWN, orderInfo.orderId);
                        } else if (errorCode == 0) {//返回正常
                            // Statuses 0 to 2 are pending, 3 is paid, and any other value is
                            // failed. Because optInt gives 0 for a missing "status", a reply with
                            // error_code 0 and no status counts as pending.
                            switch (statusCode) {
                                case 0:
                                    if (listener != null) {
                                        listener.callBack(QueryResult.CONTINUE_LOOP_UNKNOWN, orderInfo.orderId);
                                    }
                                    break;
                                case 1:
                                    if (listener != null) {
                                        listener.callBack(QueryResult.CONTINUE_LOOP_UNKNOWN, orderInfo.orderId);
                                    }
                                    break;
                                case 2:
                                    if (listener != null) {
                                        listener.callBack(QueryResult.CONTINUE_LOOP_UNKNOWN, orderInfo.orderId);
                                    }
                                    break;
                                case 3:
                                    if (listener != null) {
                                        listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL, orderInfo.orderId);
                                    }
                                    break;
                                default:
                                    if (listener != null) {
                                        listener.callBack(QueryResult.STOP_LOOP_FAILED, orderInfo.orderId);
                                    }
                                    break;
                            }
                        } else {//其他
                            listener.callBack(QueryResult.STOP_LOOP_FAILED, orderInfo.orderId);
                        }
                    } else {//网络请求错误
                        // A transport failure does not end the order check; it keeps the loop
                        // going until the caller's timeout.
                        YLog.e(TAG, "network error");
                        if (listener != null) {
                            listener.callBack(QueryResult.CONTINUE_LOOP_UNKNOWN, orderInfo.orderId);
                        }
                    }
                }

            });
            Yodo1HttpManage.getInstance().connect(httpInfo);
        }
    }

    public interface SyncPayResultListener {
        /**
         * The second argument is the queried order id; PayAdapterBase receives it under the name
         * extra.
         */
        public void callBack(QueryResult queryResult, String orderId);
    }

    public interface CreateOrderListener {
        public void callBack(boolean success);
    }

    /**
     * Reports true only when the request succeeded and error_code reads as 0. In simulation mode,
     * only error_code is checked.
     */
    public void netCreateOrder(String submitString, final CreateOrderListener listener) {
        if (GameUtils.isSimulateServer()) {
            SimulateServer testServer = new SimulateServer(REQUEST_TYEP_CREATE_ORDER);
            String resMsg = testServer.getResult();
            if (listener != null && getErrorCode(resMsg) == 0) {
                listener.callBack(true);
            } else if (listener != null) {
                listener.callBack(false);
            }
        } else {
            HttpConnInfo httpInfo = new HttpConnInfo(getServerUrl(TYPE_CREATE_ORDER));
            httpInfo.setPostStringEntity(true);
            httpInfo.setPostStringEntity(submitString);
            httpInfo.setMethod("POST");
            httpInfo.setListener(REQUEST_TYEP_CREATE_ORDER, null, new Yodo1RequestListener() {

                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                    String resMsg = responseObject.getResponseString();
                    if (responseObject.isSuccess() && getErrorCode(resMsg) == 0) {
                        if (listener != null) {
                            listener.callBack(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.callBack(false);
                        }
                    }
                }
            });

            Yodo1HttpManage.getInstance().connect(httpInfo);
        }
    }

    /**
     * Returns -1 for a null or unparseable reply. optInt returns 0 when the key is missing or not
     * numeric, so a JSON reply without error_code reads as 0, the success code.
     */
    private int getErrorCode(String resMsg) {
        JSONObject jsonObj = null;
        int code = -1;
        if (resMsg != null) {
            try {
                jsonObj = new JSONObject(resMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObj != null) {
            code = jsonObj.optInt("error_code");
        }
        return code;
    }

    /**
     * Same parsing as getErrorCode: -1 for a null or unparseable reply, and 0 when "status" is
     * missing, which netQueryPayResult treats as pending.
     */
    private int getStatusCode(String resMsg) {
        JSONObject jsonObj = null;
        int code = -1;
        if (resMsg != null) {
            try {
                jsonObj = new JSONObject(resMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObj != null) {
            code = jsonObj.optInt("status");
        }
        return code;
    }
}
