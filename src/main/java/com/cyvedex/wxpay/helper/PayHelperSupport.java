package com.cyvedex.wxpay.helper;

import com.cyvedex.util.Checker;
import com.cyvedex.util.MD5Util;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.domain.PayGateWay;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayGateWayCodeEnum;
import com.cyvedex.wxpay.exception.PayException;
import com.cyvedex.wxpay.interfaces.IPay;
import com.cyvedex.wxpay.service.PayGateWayService;
import com.cyvedex.wxpay.service.PayService;
import com.cyvedex.wxpay.service.WxpayConfigService;
import com.cyvedex.wxpay.util.PayHttpUtil;
import com.cyvedex.wxpay.util.XmlUtil;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * What the pay helpers share: the order number is the pay id, the merchant config is the pay's,
 * the gateway URLs come from the pay_gate_way table.
 */
public abstract class PayHelperSupport implements IPay {
	@Autowired
	private PayService payService;
	@Autowired
	private WxpayConfigService wxpayConfigService;
	@Autowired
	private PayGateWayService payGateWayService;

	/**
	 * Asks the gateway for the pay parameters; miniProgram marks the mini program forms.
	 */
	protected abstract WechatPayRequestParameter prepare(String orderNo, String title, int amount, String ip,
		String notifyUrl, String openId, String tradeType, String body, String attach, boolean miniProgram);

	@Override
	public WechatPayRequestParameter preparePayParameter(String orderNo, String title, int amount, String ip,
		String notifyUrl, String openId, String tradeType, String body) {
		return prepare(orderNo, title, amount, ip, notifyUrl, openId, tradeType, body, null, false);
	}

	@Override
	public WechatPayRequestParameter preparePayParameter(String orderNo, String title, int amount, String ip,
		String notifyUrl, String openId, String tradeType, String body, String attach) {
		return prepare(orderNo, title, amount, ip, notifyUrl, openId, tradeType, body, attach, false);
	}

	@Override
	public WechatPayRequestParameter preparePayParameterByMiniProgram(String orderNo, String title, int amount,
		String ip, String notifyUrl, String openId, String tradeType, String body) {
		return prepare(orderNo, title, amount, ip, notifyUrl, openId, tradeType, body, null, true);
	}

	@Override
	public WechatPayRequestParameter preparePayParameterByMiniProgram(String orderNo, String title, int amount,
		String ip, String notifyUrl, String openId, String tradeType, String body, String attach) {
		return prepare(orderNo, title, amount, ip, notifyUrl, openId, tradeType, body, attach, true);
	}

	/**
	 * The merchant config of the pay whose id is the order number.
	 */
	protected WxpayConfig merchantConfig(String payId) {
		Pay pay = payService.selectById(payId);
		Checker.checkNull(pay, "支付记录");
		WxpayConfig config = wxpayConfigService.selectByAppIdAndMerchant(pay.getAppId(), pay.getMerchantId(), pay.getMerchantType());
		Checker.checkNull(config, "支付配置");
		return config;
	}

	protected PayGateWay gateWay(PayGateWayCodeEnum code) {
		PayGateWay gateWay = payGateWayService.selectByCode(code.description());
		Checker.checkNull(gateWay, "支付网关");
		return gateWay;
	}

	/**
	 * Signs the request with the merchant key, posts it as XML (with the .p12 client certificate when
	 * one is named) and reads the XML answer.
	 */
	protected static Map<String, String> signAndPostXml(String url, Map<String, String> request, String mchKey,
		String p12file, String mchId) {
		request.put("sign", MD5Util.createSignByMap(request, mchKey));
		String xml = XmlUtil.toXml(request);
		String answer = p12file == null ? PayHttpUtil.postXml(url, xml) : PayHttpUtil.postXml(url, xml, p12file, mchId);
		try {
			return XmlUtil.toMap(answer);
		} catch (Exception e) {
			throw PayException.parseResponseFail();
		}
	}

	/**
	 * Fen as yuan with two decimals: 12345 gives "123.45".
	 */
	protected static String yuan(int fen) {
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}
}
