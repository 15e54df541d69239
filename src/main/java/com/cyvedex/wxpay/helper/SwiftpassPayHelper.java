/*
 * Sends Swiftpass pay and refund requests as signed XML to the order URL of the SWIFTPASS gateway
 * row. request builds the fields both calls share. call signs and posts them and throws unless
 * status is "0". Each caller then checks result_code: preparation throws on failure and turns
 * pay_info into pay parameters, while refund maps it to a SUCCESS or FAIL RefundResponse.
 */
package com.cyvedex.wxpay.helper;

import static com.cyvedex.wxpay.constant.SwiftpassPayParameterKey.*;

import com.alibaba.fastjson.JSONObject;
import com.cyvedex.wxpay.constant.IPayBeanName;
import com.cyvedex.wxpay.constant.SwiftpassConfig;
import com.cyvedex.wxpay.convert.WechatPayRequestParameterConversion;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayGateWayCodeEnum;
import com.cyvedex.wxpay.enums.PayStatusEnum;
import com.cyvedex.wxpay.exception.PayException;
import com.cyvedex.wxpay.interfaces.ISwiftpassPay;
import com.cyvedex.wxpay.model.response.RefundResponse;
import com.cyvedex.wxpay.util.WechatPaySupport;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 威富通微信支付及退款; every service goes to the one gateway URL, status "0" and result_code "0" mean success.
 */
@Component(IPayBeanName.swiftpass)
public class SwiftpassPayHelper extends PayHelperSupport implements ISwiftpassPay {
	private static final String OK = "0";

	@Override
	protected WechatPayRequestParameter prepare(String orderNo, String title, int amount, String ip, String notifyUrl,
		String openId, String tradeType, String body, String attach, boolean miniProgram) {
		WxpayConfig config = merchantConfig(orderNo);
		// The pay service comes from SwiftpassConfig, and the amount goes in fen as total_fee.
		Map<String, String> request = request(SwiftpassConfig.DEFAULT_PAY_SERVICE, config.getMchId(), orderNo, amount);
		request.put(BODY, body);
		request.put("attach", attach);
		request.put(SUB_OPENID, openId);
		request.put(SUB_APP_ID, config.getMchAppId());
		request.put(MCH_CREATE_IP, ip);
		request.put(NOTIFY_URL, notifyUrl);
		request.put(IS_RAW, SwiftpassConfig.DEFAULT_IS_RAW);
		// Mini program calls send "1", all others "0"; this is the only field in prepare that
		// miniProgram sets.
		request.put(IS_MINIPG, miniProgram ? "1" : "0");
		Map<String, String> answer = call(request, config.getMchKey());
		// A status of "0" only means the request was taken; result_code must be "0" too, or the
		// gateway's err_msg is thrown.
		if (!OK.equals(answer.get("result_code"))) {
			throw PayException.requestSuccessButPreparePayFail(answer.get("err_msg"));
		}
		// pay_info is a JSON string inside the XML answer, and it is parsed here; token_id is
		// passed along with it.
		return WechatPayRequestParameterConversion.fromPayInfoJson(JSONObject.parseObject(answer.get("pay_info")), answer.get("token_id"));
	}

	@Override
	public RefundResponse refund(String mchAppId, String mchId, String mchKey, String p12file, String payId,
		String refundId, int totalAmount, int refundAmount) {
		// out_trade_no is the pay id and total_fee is the pay's whole amount, so refunding 500 of
		// a 2000 pay sends total_fee 2000 and refund_fee 500.
		Map<String, String> request = request("unified.trade.refund", mchId, payId, totalAmount);
		request.put("out_refund_no", refundId);
		request.put("refund_fee", String.valueOf(refundAmount));
		request.put("op_user_id", mchId);
		Map<String, String> answer = call(request, mchKey);
		boolean success = OK.equals(answer.get("result_code"));
		return new RefundResponse(answer.get("result_code"), answer.get(PAY_RESPONSE_STATUS),
			success ? answer.get("refund_id") : answer.get("err_msg"),
			success ? PayStatusEnum.SUCCESS.value() : PayStatusEnum.FAIL.value());
	}

	/**
	 * Each request gets a new nonce, so two requests for the same order still differ.
	 */
	private static Map<String, String> request(String service, String mchId, String orderNo, int amount) {
		Map<String, String> request = new HashMap<>();
		request.put(SERVICE, service);
		request.put(VERSION, SwiftpassConfig.DEFAULT_VERSION);
		request.put(CHARSET, "UTF-8");
		request.put(SIGN_TYPE, "MD5");
		request.put(PAY_MERCHANT_ID, mchId);
		request.put(OUT_TRADE_NO, orderNo);
		request.put(TOTAL_FEE, String.valueOf(amount));
		request.put(NONCE_STRING, WechatPaySupport.createNonceString());
		return request;
	}

	private Map<String, String> call(Map<String, String> request, String mchKey) {
		// Posts without a client certificate, passing null for both the p12 file and the merchant
		// id.
		Map<String, String> answer = signAndPostXml(gateWay(PayGateWayCodeEnum.SWIFTPASS).getOrderGateWay(), request, mchKey, null, null);
		// Any status other than "0" throws with the gateway's message, so callers only see answers
		// the gateway accepted.
		if (!OK.equals(answer.get(PAY_RESPONSE_STATUS))) {
			throw PayException.requestFail(answer.get("message"));
		}
		return answer;
	}
}
