/*
 * Sends WeChat orders and refunds as signed XML to the URLs of the Wechat gateway row. call posts
 * through signAndPostXml and throws unless return_code is SUCCESS, and each caller then checks
 * result_code. Preparation builds client pay parameters from the prepay id, signed with MD5 and
 * the merchant key. Refund uses the caller's merchant fields and the .p12 certificate.
 */
package com.cyvedex.wxpay.helper;

import static com.cyvedex.wxpay.constant.WechatPayParameterKey.*;

import com.cyvedex.wxpay.constant.IPayBeanName;
import com.cyvedex.wxpay.convert.WechatPayRequestParameterConversion;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayGateWayCodeEnum;
import com.cyvedex.wxpay.enums.PayStatusEnum;
import com.cyvedex.wxpay.exception.PayException;
import com.cyvedex.wxpay.interfaces.IWechatPay;
import com.cyvedex.wxpay.model.response.RefundResponse;
import com.cyvedex.wxpay.util.WechatPaySupport;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 微信原生支付及退款
 */
@Component(IPayBeanName.wechat)
public class WechatPayHelper extends PayHelperSupport implements IWechatPay {

	@Override
	protected WechatPayRequestParameter prepare(String orderNo, String title, int amount, String ip, String notifyUrl,
		String openId, String tradeType, String body, String attach, boolean miniProgram) {
		WxpayConfig config = merchantConfig(orderNo);
		Map<String, String> request = new HashMap<>();
		request.put(APP_ID, config.getMchAppId());
		request.put(PAY_MERCHANT_ID, config.getMchId());
		request.put(NONCE_STRING, WechatPaySupport.createNonceString());
		request.put(BODY, body);
		request.put("attach", attach);
		request.put(OUT_TRADE_NO, orderNo);
		// The amount goes in whole fen: 1990 is sent as "1990".
		request.put(TOTAL_FEE, String.valueOf(amount));
		request.put(IP, ip);
		request.put(NOTIFY_URL, notifyUrl);
		request.put(TRADE_TYPE, tradeType);
		request.put(OPENID, openId);
		// This call uses the order URL and no client certificate.
		Map<String, String> answer = call(gateWay(PayGateWayCodeEnum.Wechat).getOrderGateWay(), request, config.getMchKey(), null, null);
		// return_code was already checked in call; result_code tells whether the order itself was
		// made, and the error description is thrown if it was not.
		if (!SUCCESS.equals(answer.get(RESULT_CODE))) {
			throw PayException.requestSuccessButPreparePayFail(answer.get(ERROR_CODE_DESCRIPTION));
		}
		// The package string is the prepay key, an equals sign and the prepay id from the answer;
		// it is signed with MD5 and the merchant key.
		return WechatPayRequestParameterConversion.fromWechatMap(config.getMchAppId(), PREPAY_ID + "=" + answer.get(PREPAY_ID),
			"MD5", config.getMchKey());
	}

	/**
	 * A full or partial refund, sent with the merchant's .p12 client certificate.
	 */
	@Override
	public RefundResponse refund(String mchAppId, String mchId, String mchKey, String p12file, String payId,
		String refundId, int totalAmount, int refundAmount) {
		Map<String, String> request = new HashMap<>();
		request.put(APP_ID, mchAppId);
		request.put(PAY_MERCHANT_ID, mchId);
		request.put(NONCE_STRING, WechatPaySupport.createNonceString());
		request.put(OUT_TRADE_NO, payId);
		request.put(OUT_REFUND_NO, refundId);
		// total_fee is the pay's whole amount and refund_fee is the part given back: refunding 500
		// of 2000 sends 2000 and 500.
		request.put(TOTAL_FEE, String.valueOf(totalAmount));
		request.put(REFUND_FEE, String.valueOf(refundAmount));
		request.put(OP_USER_ID, mchId);
		// The refund URL is posted with the .p12 file and the merchant id, which PayHttpUtil also
		// uses as the certificate password.
		Map<String, String> answer = call(gateWay(PayGateWayCodeEnum.Wechat).getRefundGateWay(), request, mchKey, p12file, mchId);
		boolean success = SUCCESS.equals(answer.get(RESULT_CODE));
		// result_code goes first and return_code second; the third field is the refund id on
		// success, otherwise the error description.
		return new RefundResponse(answer.get(RESULT_CODE), answer.get(RETURN_CODE),
			success ? answer.get("refund_id") : answer.get(ERROR_CODE_DESCRIPTION),
			success ? PayStatusEnum.SUCCESS.value() : PayStatusEnum.FAIL.value());
	}

	/**
	 * Throws with the return message on any return_code other than SUCCESS, so callers only need
	 * to check result_code.
	 */
	private static Map<String, String> call(String url, Map<String, String> request, String mchKey, String p12file, String mchId) {
		Map<String, String> answer = signAndPostXml(url, request, mchKey, p12file, mchId);
		if (!SUCCESS.equals(answer.get(RETURN_CODE))) {
			throw PayException.requestFail(answer.get(RETURN_MESSAGE));
		}
		return answer;
	}
}
