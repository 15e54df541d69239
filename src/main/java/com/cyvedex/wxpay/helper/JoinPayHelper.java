/*
 * Builds Join pay and refund requests as ordered forms, adds an hmac over the entries and the
 * merchant key, and posts them through PayHttpUtil.postForm, reading the JSON answer. Pay
 * preparation takes the merchant config of the pay whose id is the order number. Refunds take the
 * merchant fields from the caller.
 */
package com.cyvedex.wxpay.helper;

import com.alibaba.fastjson.JSONObject;
import com.cyvedex.util.MD5Util;
import com.cyvedex.wxpay.constant.IPayBeanName;
import com.cyvedex.wxpay.convert.WechatPayRequestParameterConversion;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayGateWayCodeEnum;
import com.cyvedex.wxpay.enums.PayStatusEnum;
import com.cyvedex.wxpay.interfaces.IPayAndRefund;
import com.cyvedex.wxpay.model.response.RefundResponse;
import com.cyvedex.wxpay.util.PayHttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 汇聚支付及退款: form requests signed with the Join hmac, JSON answers; amounts in yuan.
 */
@Component(IPayBeanName.join)
public class JoinPayHelper extends PayHelperSupport implements IPayAndRefund {

	/**
	 * The trade type is Join's frpCode.
	 */
	@Override
	protected WechatPayRequestParameter prepare(String orderNo, String title, int amount, String ip, String notifyUrl,
		String openId, String tradeType, String body, String attach, boolean miniProgram) {
		WxpayConfig config = merchantConfig(orderNo);
		// LinkedHashMap keeps the keys in the order they are put here, and the posted form follows
		// that order.
		Map<String, String> request = new LinkedHashMap<>();
		request.put("p0_Version", "1.0");
		request.put("p1_MerchantNo", config.getMchId());
		request.put("p2_OrderNo", orderNo);
		// Fen to yuan: an amount of 1990 is sent as "19.90".
		request.put("p3_Amount", yuan(amount));
		request.put("p4_Cur", "1");
		request.put("p5_ProductName", title);
		request.put("p6_ProductDesc", body);
		// attach and openId may be null; postForm leaves null entries out of the posted form.
		request.put("p7_Mp", attach);
		request.put("p9_NotifyUrl", notifyUrl);
		request.put("q1_FrpCode", tradeType);
		request.put("q5_OpenId", openId);
		request.put("q7_AppId", config.getMchAppId());
		return WechatPayRequestParameterConversion.fromJoinUniPay(post(gateWay(PayGateWayCodeEnum.JOIN).getOrderGateWay(), request, config.getMchKey()));
	}

	/**
	 * Asks for the refund; Join reports its end to the notify URL, which comes in place of a certificate.
	 */
	@Override
	public RefundResponse refund(String mchAppId, String mchId, String mchKey, String notifyUrl, String payId,
		String refundId, int totalAmount, int refundAmount) {
		Map<String, String> request = new LinkedHashMap<>();
		request.put("p1_MerchantNo", mchId);
		request.put("p2_OrderNo", payId);
		request.put("p3_RefundOrderNo", refundId);
		request.put("p4_RefundAmount", yuan(refundAmount));
		request.put("p5_RefundReason", "退款");
		request.put("p6_NotifyUrl", notifyUrl);
		JSONObject answer = JSONObject.parseObject(post(gateWay(PayGateWayCodeEnum.JOIN).getRefundGateWay(), request, mchKey));
		// Only ra_Status "100" counts as success; the third field is then Join's refund trade
		// number, otherwise the message from rc_CodeMsg.
		boolean success = "100".equals(answer.getString("ra_Status"));
		return new RefundResponse(answer.getString("rb_Code"), answer.getString("ra_Status"),
			success ? answer.getString("r5_RefundTrxNo") : answer.getString("rc_CodeMsg"),
			success ? PayStatusEnum.SUCCESS.value() : PayStatusEnum.FAIL.value());
	}

	/**
	 * Adds the hmac as one more entry in the caller's map, so that map is changed, then posts it
	 * and returns the raw answer text.
	 */
	private static String post(String url, Map<String, String> request, String mchKey) {
		request.put("hmac", MD5Util.createSignByMapForJoin(request, mchKey));
		return PayHttpUtil.postForm(url, request);
	}
}
