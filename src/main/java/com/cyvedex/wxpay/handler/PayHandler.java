package com.cyvedex.wxpay.handler;

import com.simple.mybatis.Bootmap;

import java.util.Map;

/**
 * Serves the JoinPay endpoints; every bean of this type is called.
 */
public interface PayHandler {

	/**
	 * Puts the Join pay parameters of the order's pay into the bootmap.
	 */
	void doJoinPay(Integer orderType, String orderId, String frpCode, Bootmap bootmap);

	/**
	 * Puts the details of the order's pay into the map.
	 */
	void getPayDetail(Integer orderType, String orderId, Map<String, Object> map);
}
