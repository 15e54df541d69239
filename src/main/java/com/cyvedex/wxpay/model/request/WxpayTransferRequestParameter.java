/*
 * Builds and signs the request parameters for a WeChat enterprise transfer to a user's balance. A
 * caller first creates the object with builder, which stores the WxpayConfig that the build step
 * reads the app and merchant ids from. The caller then calls buildTransferRequestParameter to put
 * every field, and finally calls sign with the API key to get a signature over the fields put so
 * far.
 */
package com.cyvedex.wxpay.model.request;

import com.cyvedex.util.MD5Util;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.util.SwiftpassSignUtil;

import java.util.Map;
import java.util.UUID;

/**
 * 微信企业支付到零钱
 *
 */
public class WxpayTransferRequestParameter extends WxpayTransferParameter {
	private static final long serialVersionUID = 6279109645929665157L;

	// 商户号
	public static final String MCH_APPID = "mch_appid";
	public static final String MCH_ID = "mchid";
	public static final String NONCE_STR = "nonce_str";
	public static final String PARTNER_TRADE_NO = "partner_trade_no";
	public static final String OPEN_ID = "openid";
	public static final String RE_USER_NAME = "re_user_name";
	public static final String CHECK_NAME = "check_name";
	public static final String AMOUNT = "amount";
	public static final String DESC = "desc";
	public static final String SPBILL_CREATE_IP = "spbill_create_ip";

	public static final String SIGN = "sign";

	public static WxpayTransferRequestParameter builder(WxpayConfig wxpayConfig) {
		WxpayTransferRequestParameter parameter = new WxpayTransferRequestParameter();
		parameter.setWxpayConfig(wxpayConfig);
		return parameter;
	}
	
	/**
	 * 构建转账请求参数
	 * @param partnerTradeNo
	 * @param openid
	 * @param reUserName
	 * @param amount
	 * @param desc
	 * @return
	 */
	public WxpayTransferRequestParameter buildTransferRequestParameter(
		String partnerTradeNo, 
		String openid, 
		String reUserName, 
		String amount,
		String desc
	) {
		return buildTransferRequestParameter(partnerTradeNo, openid, reUserName, amount, "NO_CHECK", desc, "192.168.0.1");
	}

	
	/**
	 * 构建转账请求参数
	 * 注意，因为需要签名，而且顺序敏感，所以参数不要运行在此步骤后再次新增参数
	 * @param partnerTradeNo
	 * @param openid
	 * @param reUserName
	 * @param amount
	 * @param checkName
	 * @param desc
	 * @return
	 */
	public WxpayTransferRequestParameter buildTransferRequestParameter(
		String partnerTradeNo, 
		String openid, 
		String reUserName, 
		String amount, 
		String checkName,
		String desc,
		String spbillCreateIp
	) {
		// wxpayConfig must already be set, normally by builder, because both ids are read from it
		// here.
		put(MCH_APPID, wxpayConfig.getMchAppId()); // 商户号应用ID
		put(MCH_ID, wxpayConfig.getMchId());  // 商户号ID
		// 随机字符串，不长于32位
		put(NONCE_STR, this.getNonceStr());
		put(PARTNER_TRADE_NO, partnerTradeNo); // 商户订单号
		put(OPEN_ID, openid); // 用户标识，即用户openid
		put(CHECK_NAME, checkName); //NO_CHECK：不校验真实姓名 FORCE_CHECK：强校验真实姓名
		put(AMOUNT, amount);  // 转账金额
		put(DESC, desc);  // 付款描述

		put(SPBILL_CREATE_IP, spbillCreateIp);  // 调用接口的机器IP
		put(RE_USER_NAME, reUserName); // check_name为FORCE_CHECK或OPTION_CHECK，则必填
		
		return this;
	}

	public String sign(String apiKey) {
		// 获取请求参数
		Map<String, String> params = SwiftpassSignUtil.paraFilter(this);
		// This is only a starting capacity of ten characters per parameter plus one; with 10
		// parameters it starts at 110 and grows if the string is longer.
		StringBuilder buf = new StringBuilder((params.size() +1) * 10);
		SwiftpassSignUtil.buildPayParams(buf, params, false);
		String preStr = buf.toString();
		return MD5Util.sign(preStr, "&key=" + apiKey, "UTF-8");
	}
	
	/**
	 * A random UUID string has 36 characters; removing its four hyphens leaves 32 hex characters,
	 * so each call returns a new value within the 32-character limit.
	 */
	public String getNonceStr() {
		return UUID.randomUUID().toString().trim().replaceAll("-", "");
	}
	
}
