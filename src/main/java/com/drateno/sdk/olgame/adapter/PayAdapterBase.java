/*
 * Runs a payment through a channel SDK and then confirms it with the payment server before telling
 * the game. pay() makes an order id and hands off to the subclass's thirdPartySdkPay(). When the
 * SDK reports success, a timer polls PaymentHelper.netQueryPayResult until the server gives a
 * final answer, the unknown-retry limit is passed or the time runs out. Cancellation and failure
 * are reported at once. Every outcome goes through dealCallback, whose static hasCallback flag
 * lets the listener hear only one result after each reset in pay(). The other methods build the
 * strings and JSON that subclasses send with an order, signed with an MD5 of "payment" plus the
 * order id.
 */
package com.drateno.sdk.olgame.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.leicurl.share.utils.MD5EncodeUtil;
import com.leicurl.share.utils.UIUtils;
import com.drateno.sdk.olgame.Yodo1OlGame;
import com.drateno.sdk.olgame.Yodo1Utils;
import com.drateno.sdk.olgame.bean.GameInfo;
import com.drateno.sdk.olgame.bean.PayInfo;
import com.drateno.sdk.olgame.callback.Yodo1OlGamePayListener;
import com.drateno.sdk.olgame.utills.OlGameSdkConfigUtils;
import com.drateno.sdk.olgame.utills.YLog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayAdapterBase {

    protected static final String TAG = "PayAdapterBase";

    /**
     * Joins the six fields in getExtraParames, giving for example
     * "u1#,#o1#,#key#,#cn#,#item1#,#r1,2,5".
     */
    private static final String SEPARATER = "#,#";

    /**
     * The default supplies no custom parameters; subclasses can override it to return some.
     */
    protected String getCustomParams() {
        return null;
    }

    /**
     * Posted to the UI thread because pay() shows the dialog from the SDK's callback, and that
     * callback may run on any thread.
     */
    private void showLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UIUtils.showLoadingDialog(activity);
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from the Timer thread and from the query's
     * network callback.
     */
    private void hideLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UIUtils.hideLoadingDialog();
            }
        });
    }

    /**
     * Counted from the SDK's success. With DELAY 1000 and PERIOD 2500, ticks near 1.0, 3.5, … 33.5
     * s send queries. The tick near 36 s finds more than 35000 ms gone and reports FAILED.
     */
    private static final long TIMEOUT = 35000;
    /**
     * Static, so one flag is shared by every instance of every subclass. pay() clears it and the
     * first dealCallback sets it.
     */
    private static boolean hasCallback = false;

    public void pay(final Activity activity, final PayInfo payInfo, final Yodo1OlGamePayListener listener) {
        YLog.i(TAG, "thirdPartySdkPay");
        // Cleared before the SDK call so that the first result of this payment gets through
        // dealCallback.
        hasCallback = false;
        final PaymentHelper.OrderInfo orderInfo = getOrderInfo(activity, payInfo);
        // Built once, before paying, so every outcome of this payment reports the same JSON
        // message.
        final String callbackMsg = getCallbackMsg(orderInfo.orderId, payInfo);
        currentRetryTime = 0;
        thirdPartySdkPay(activity, orderInfo.orderId, payInfo, new Yodo1OlGamePayListener() {

            @Override
            public void payCallback(PayStatus payStatus, String msg) {
                YLog.i(TAG, "thirdPartySdkPay call back payStatus = " + payStatus + " msg = " + msg);
                // An SDK success only starts server verification; the listener hears SUCCESSFUL
                // only after the server confirms.
                if (payStatus == PayStatus.SUCCESSFUL) {//继续调用查询接口
                    showLoading(activity);
                    final long timeStart = System.currentTimeMillis();
                    // A new Timer is made for each successful payment. Every stopping branch
                    // cancels it, so no further ticks run after a final answer.
                    final Timer timer = new Timer();
                    YLog.i(TAG, "thirdPartySdkPay successful, start query order loop");
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // The time check comes before sending another query, so a reply
                            // already in flight can still arrive after the timeout. dealCallback
                            // then ignores it.
                            if (System.currentTimeMillis() - timeStart > TIMEOUT) {
                                YLog.i(TAG, "query order loop time out, stop loop");
                                hideLoading(activity);
                                timer.cancel();
                                dealCallback(PayStatus.FAILED, callbackMsg, listener);
                            } else {
                                YLog.i(TAG, "query order : " + orderInfo.orderId);
                                // Asynchronous: the timer fires again after PERIOD whether or not
                                // the previous reply has arrived, so several replies can overlap.
                                PaymentHelper.getInstance().netQueryPayResult(orderInfo, new PaymentHelper.SyncPayResultListener() {
                                    @Override
                                    public void callBack(PaymentHelper.QueryResult queryResult, String extra) {
                                        if (queryResult == PaymentHelper.QueryResult.STOP_LOOP_SUCCESSFUL) {
                                            YLog.i(TAG, "query order success, stop loop");
                                            hideLoading(activity);
                                            timer.cancel();
                                            dealCallback(PayStatus.SUCCESSFUL, callbackMsg, listener);
                                        } else if (queryResult == PaymentHelper.QueryResult.STOP_LOOP_FAILED) {
                                            YLog.i(TAG, "query order failed, stop loop");
                                            hideLoading(activity);
                                            timer.cancel();
                                            dealCallback(PayStatus.FAILED, callbackMsg, listener);
                                        } else if (queryResult == PaymentHelper.QueryResult.STOP_LOOP_UNKNOWN) {
                                            // Counts unknown replies, not ticks. Since the counter
                                            // must exceed 15, the 16th STOP_LOOP_UNKNOWN ends the
                                            // loop with UNKNOWN, and earlier ones keep polling.
                                            currentRetryTime++;
                                            if (currentRetryTime > STOP_LOOP_UNKNOWN_RETRY_TIME) {
                                                hideLoading(activity);
                                                timer.cancel();
                                                dealCallback(PayStatus.UNKNOWN, callbackMsg, listener);
                                                YLog.i(TAG, "query order unknown, stop retry ");
                                            } else {
                                                YLog.i(TAG, "query order unknown, retry : " + currentRetryTime);
                                            }
                                        } else {
                                            // CONTINUE_LOOP_UNKNOWN, a pending status or a network
                                            // error, leaves the timer running, so only the timeout
                                            // or a later reply ends the loop.
                                            YLog.i(TAG, "query order unknown, continue loop");
                                        }
                                    }
                                });
                            }
                        }
                    }, DELAY, PERIOD);
                } else if (payStatus == PayStatus.CANCELED) {
                    YLog.i(TAG, "thirdPartySdkPay canceled");
                    dealCallback(PayStatus.CANCELED, callbackMsg, listener);
                } else {
                    YLog.i(TAG, "thirdPartySdkPay failed");
                    dealCallback(PayStatus.FAILED, callbackMsg, listener);
                }
            }
        });
    }

    private static final int STOP_LOOP_UNKNOWN_RETRY_TIME = 15;
    private static int currentRetryTime = 0;
    /**
     * The first query goes out one second after the SDK reports success, and later ones every
     * PERIOD.
     */
    private static final long DELAY = 1 * 1000;
    private static final long PERIOD = 2500;//查询间隔

    /**
     * Subclasses start the channel payment for orderId and report the SDK's outcome to listener.
     * SUCCESSFUL starts server polling, CANCELED is passed on, and any other status becomes
     * FAILED.
     */
    public abstract void thirdPartySdkPay(Activity activity, String orderId, final PayInfo payInfo, final Yodo1OlGamePayListener listener);

    /**
     * The player id is the logged-in user's role id, or payInfo's player id when that is empty. If
     * a put throws, the partly filled object is still returned.
     */
    private String getCallbackMsg(String orderId, final PayInfo payInfo) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("orderid", orderId);

            String playerId = Yodo1Utils.getYodo1User().getRoleId();
            if (TextUtils.isEmpty(playerId)) {
                YLog.e(TAG, "<<<<<<<警告>>>>>> : 请在玩家进入服务器后调用Yodo1Interface.submitUserData()上传用户数据");
                playerId = payInfo.getPlayerId();
            }

            jsonObj.put("player_id", playerId);
            jsonObj.put("item_code", payInfo.getProductId());//计费项索引ID
            jsonObj.put("money", payInfo.getProductPrice());
            jsonObj.put("number", payInfo.getNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * The flag is set even when listener is null or has already been called, so every later call
     * after the first is dropped until pay() clears it.
     */
    private void dealCallback(Yodo1OlGamePayListener.PayStatus payStatus, String msg, Yodo1OlGamePayListener listener) {
        if (listener != null && !hasCallback) {
            YLog.i(TAG, "dealCallback payStatus = " + payStatus + " msg = " + msg);
            listener.payCallback(payStatus, msg);
        }
        hasCallback = true;
    }

    /**
     * Concatenates user-center uid, order id, app key, region code, product id and getExtra's
     * string, separated by SEPARATER, in that fixed order.
     */
    public String getExtraParames(Context context, String orderId, PayInfo payInfo) {
        String uid = GameInfo.getInstance().getUserCenterUid();
        String itemId = payInfo.getProductId();
        String appKey = GameInfo.getInstance().getGameAppkey();
        String regionCode = OlGameSdkConfigUtils.getInstance().getRegionCode(context);
        String extra = getExtra(context, payInfo);

        String extraParams = uid + SEPARATER + orderId + SEPARATER + appKey + SEPARATER + regionCode
                + SEPARATER + itemId + SEPARATER + extra;
        YLog.i(TAG, "extraParams=" + extraParams);
        return extraParams;
    }

    /**
     * Chooses the id format by the configured SDK name. "cmcc" and "cmcc3c" use getTimestamp16,
     * "unicom" and "unicom3c" use getTimestamp24, and any other name uses getUuid. The sign field
     * is left unset.
     */
    public PaymentHelper.OrderInfo getOrderInfo(Context context, final PayInfo payInfo) {
        PaymentHelper.OrderInfo orderInfo = new PaymentHelper.OrderInfo();
        if (Yodo1OlGame.getInstance().getUseSdkName(context).equals("cmcc") || Yodo1OlGame.getInstance().getUseSdkName(context).equals("cmcc3c")) {
            orderInfo.orderId = PaymentTools.getTimestamp16();
        } else if (Yodo1OlGame.getInstance().getUseSdkName(context).equals("unicom") || Yodo1OlGame.getInstance().getUseSdkName(context).equals("unicom3c")) {
            orderInfo.orderId = PaymentTools.getTimestamp24();
        } else {
            orderInfo.orderId = PaymentTools.getUuid();
        }
        return orderInfo;
    }

    /**
     * Gives "player,number,level", with ",extra" added when payInfo carries a non-empty extra. For
     * example, role "r1", number 2 and level 5 give "r1,2,5", or "r1,2,5,abc" with extra "abc".
     */
    public String getExtra(Context context, final PayInfo payInfo) {
        String channelCode = OlGameSdkConfigUtils.getInstance().getChannelCode(context);
        String playerId = null;
        playerId = Yodo1Utils.getYodo1User().getRoleId();
        if (TextUtils.isEmpty(playerId)) {
            playerId = payInfo.getPlayerId();
        }

        String extra = null;
        if (payInfo.getExtra() == null || "".equals(payInfo.getExtra())) {
            extra = playerId + "," + payInfo.getNumber() + "," + payInfo.getLevel();
        } else {
            extra = playerId + "," + payInfo.getNumber() + "," + payInfo.getLevel() + "," + payInfo.getExtra();
        }

        return extra;
    }

    /**
     * Divides the total price by the item count, so 10.0 over 4 gives 2.5. A count of 0 returns 0
     * instead of dividing.
     */
    protected double getUnitPrice(double price, long number) {
        double unitPrice = 0;
        if (number != 0) {
            unitPrice = price / number;
        }
        return unitPrice;
    }

    /* 获取提交至yodo1服务器的字符串 */
    protected String getSubmitString(Context context, String orderId, final PayInfo payInfo) {
        // A non-empty user id on payInfo replaces the user-center uid. The result has the shape
        // {"data":{channel_code, game_appkey, region_code, orderid, item_code, uid, extra,
        // order_money}, "sign":…}, and the sign covers only the order id.
        JSONObject params = new JSONObject();
        JSONObject data = new JSONObject();
        String uid = GameInfo.getInstance().getUserCenterUid();
        if (!TextUtils.isEmpty(payInfo.getUserId())) {
            uid = payInfo.getUserId();
        }
        String itemId = payInfo.getProductId();
        String appKey = GameInfo.getInstance().getGameAppkey();
        String channelCode = OlGameSdkConfigUtils.getInstance().getChannelCode(context);
        String regionCode = OlGameSdkConfigUtils.getInstance().getRegionCode(context);
        String money = String.valueOf(payInfo.getProductPrice());
        String extra = getExtra(context, payInfo);
        String sign = getSignedString(orderId);

        try {
            data.put("channel_code", channelCode);
            data.put("game_appkey", appKey);
            data.put("region_code", regionCode);
            data.put("orderid", orderId);
            data.put("item_code", itemId);
            data.put("uid", uid);
            data.put("extra", extra);
            data.put("order_money", money);

            params.put("data", data);
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    /**
     * Uses the same scheme as PaymentHelper.OrderInfo's signature, so the submit string and the
     * order query sign an order the same way.
     */
    private String getSignedString(String orderId) {
        String unsigned = "payment" + orderId;
        return MD5EncodeUtil.MD5Encode(unsigned);
    }
}
