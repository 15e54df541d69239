/*
 * Refunds a whole Pay through the helper chosen by the pay's channel and, on success, stores the
 * refund as a Pay row. The merchant config is found by the pay's app id, merchant id and merchant
 * type. The config's cert path is appended to the wechat.pay.p12file property. For the join
 * channel, a fixed address takes the place of that path and the refund id loses its first two
 * characters.
 */
package com.cyvedex.wxpay.service;

import com.cyvedex.util.Checker;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.StringUtil;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayGateWayCodeEnum;
import com.cyvedex.wxpay.enums.PaySceneEnum;
import com.cyvedex.wxpay.interfaces.IPayAndRefund;
import com.cyvedex.wxpay.model.response.RefundResponse;
import com.cyvedex.wxpay.persistence.PayMapper;
import com.cyvedex.wxpay.util.PayUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class RefundService {
	@Autowired
	private PayUtil payUtil;
	@Autowired
	private WxpayConfigService wxpayConfigService;
	@Autowired
	private Environment env;
	@Autowired
	private PayMapper payMapper;


	public RefundResponse refundByPay(Pay pay) {
		IPayAndRefund refundHelper = payUtil.determineRefundHelperByCode(pay.getChannel());
		String merchantId = pay.getMerchantId();
		int merchantType = pay.getMerchantType();
		WxpayConfig wxPayConfig = wxpayConfigService.selectByAppIdAndMerchant(pay.getAppId(), merchantId, merchantType);
		// Guards the config lookup before any of its fields are read.
		Checker.checkCondition(wxPayConfig == null, "退款失败：支付配置已被移除");
		String p12file = env.getProperty("wechat.pay.p12file") + wxPayConfig.getCertPath();
		String refundId = SequenceUtil.createUuid();
		String channel = pay.getChannel();
		if (StringUtil.equals(channel, PayGateWayCodeEnum.JOIN.description())) {
			refundId = refundId.substring(2);
			// 汇聚支付使用固定的退款接口地址代替证书路径
			p12file = "http://x.payhub.example/platform/api/v1/refund/join";
		}
		// pay.getAmount() is passed for both amount arguments, so the full pay amount is refunded.
		RefundResponse refundResponse = refundHelper.refund(
			wxPayConfig.getMchAppId(),
			merchantId,
			wxPayConfig.getMchKey(),
			p12file,
			pay.getId(),
			refundId,
			pay.getAmount(),
			pay.getAmount()
		);
		if(refundResponse.isSuccess()) {
			Pay refund = pay;
			// This must run before setId, because it reads the original pay id that setId then
			// replaces with refundId.
			refund.setRefundReferencePayId(pay.getId());
			refund.setOrderTitle(pay.getOrderTitle() + "-退款");
			refund.setId(refundId);
			refund.setScene(PaySceneEnum.REFUND.value());
			refund.setStatus(refundResponse.getRefundStatus());
			refund.setAmount(pay.getAmount());
			
			refund.setCurrencyMessage(refundId);
			// The gateway's message is kept as outTradeNo, and the status comes from the gateway's
			// refund status.
			refund.setOutTradeNo(refundResponse.getMessage());
			payMapper.insert(refund);
		}
		return refundResponse;
	}
}
