package com.cyvedex.wxpay.handler;

import com.simple.mybatis.Bootmap;
import com.cyvedex.util.IntegerUtil;
import com.cyvedex.wxpay.constant.IPayBeanName;
import com.cyvedex.wxpay.constant.PayNotifyGateWay;
import com.cyvedex.wxpay.convert.WechatPayRequestParameterConversion;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.enums.PayStatusEnum;
import com.cyvedex.wxpay.interfaces.IPayAndRefund;
import com.cyvedex.wxpay.service.PayService;
import com.cyvedex.wxpay.service.WechatPayRequestParameterService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The pay module's own: Join pay parameters and details of an order's newest pay.
 */
@Component
public class SimplePayHandler implements PayHandler {
	@Autowired
	private PayService payService;
	@Autowired
	private WechatPayRequestParameterService wechatPayRequestParameterService;
	@Resource(name = IPayBeanName.join)
	private IPayAndRefund joinPayHelper;
	/**
	 * This service's own address, which the gateway calls back.
	 */
	@Value("${pay.service-url}")
	private String serviceUrl;

	/**
	 * For the order's newest pay, when NEW and of that order type: the Join parameters, stored so the
	 * client can fetch them by token, and the pay's should-query flag set.
	 */
	@Override
	public void doJoinPay(Integer orderType, String orderId, String frpCode, Bootmap bootmap) {
		Pay pay = payService.selectLatestNewPayByOrderId(orderId);
		if (pay == null || !IntegerUtil.equals(pay.getStatus(), PayStatusEnum.NEW.value())
			|| !IntegerUtil.equals(pay.getOrderType(), orderType)) {
			return;
		}
		WechatPayRequestParameter parameter = joinPayHelper.preparePayParameter(pay.getId(), pay.getOrderTitle(),
			pay.getAmount(), null, serviceUrl + PayNotifyGateWay.JOIN_NOTIFY_MAPPING, null, frpCode, pay.getOrderTitle());
		wechatPayRequestParameterService.insert(WechatPayRequestParameterConversion.wrap(parameter, orderId, orderType, null));
		payService.setShouldQueryPayFlag(pay.getId());
		bootmap.put("payId", pay.getId());
		bootmap.put("token", parameter.getId());
		bootmap.put("payParameter", parameter);
	}

	@Override
	public void getPayDetail(Integer orderType, String orderId, Map<String, Object> map) {
		Pay pay = payService.selectLatestNewPayByOrderId(orderId);
		if (pay == null || !IntegerUtil.equals(pay.getOrderType(), orderType)) {
			return;
		}
		map.put("payId", pay.getId());
		map.put("amount", pay.getAmount());
		map.put("orderTitle", pay.getOrderTitle());
		map.put("status", pay.getStatus());
		map.put("shouldQuery", payService.getShouldQueryPayFlag(pay.getId()) != null);
	}
}
