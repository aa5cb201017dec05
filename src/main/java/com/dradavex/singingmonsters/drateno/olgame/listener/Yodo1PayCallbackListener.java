package com.dradavex.singingmonsters.drateno.olgame.listener;

/***充值接口回调
 * orderid : 订单号
 * productName : 商品名
 * productPrice : 商品价格
 * paystatus : 支付状态
 * 
 * **/
public interface Yodo1PayCallbackListener {

	/**
	 * Reports one recharge result for an order, with the item's group name and index.
	 */
	public void payCallback(String orderId, String groupName, int index, boolean isSuccess);
}
