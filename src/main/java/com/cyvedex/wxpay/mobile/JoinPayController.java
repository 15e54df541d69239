/*
 * Offers two GET endpoints for pay orders. One checks the order type, order id and pay method and
 * fills a Bootmap with payment data; the other fills a map with payment details. Neither endpoint
 * builds the data itself: each passes an empty container to every PayHandler that
 * InterfaceDispatcher collects and returns whatever the handlers put into it.
 */
package com.cyvedex.wxpay.mobile;

import com.simple.mybatis.Bootmap;
import com.cyvedex.base.enums.OrderTypeEnum;
import com.cyvedex.util.Checker;
import com.cyvedex.util.InterfaceDispatcher;
import com.cyvedex.util.Shift;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.wxpay.handler.PayHandler;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/joinPay")
public class JoinPayController extends SimpleController {
	/**
	 * 获取支付地址
	 * @param orderType
	 * @param orderId
	 * @return
	 */
	@GetMapping("getPayUrl")
	public RestResponse getPayUrl(Integer orderType, String orderId, String frpCode) {
		Checker.checkNull(orderType, "订单类型");
		Checker.checkBlank(orderId, "订单Id");
		Checker.checkBlank(frpCode, "支付方式");
		// Beyond the null check, the order type must also map to a known OrderTypeEnum;
		// getPayDetail makes neither this check nor a pay method check.
		Shift.throwsIfNull(OrderTypeEnum.get(orderType), "订单类型错误");

		Bootmap bootmap = new Bootmap();
		InterfaceDispatcher.builder().collect(PayHandler.class)
			.forEach(e -> e.doJoinPay(orderType, orderId, frpCode, bootmap));
		return RestResponse.success(bootmap);
	}

	@GetMapping("getPayDetail")
	public RestResponse getPayDetail(Integer orderType, String orderId) {
		Checker.checkNull(orderType, "订单类型");
		Checker.checkBlank(orderId, "订单Id");
		Map<String, Object> returnMap = new HashMap<>();
		InterfaceDispatcher.builder().collect(PayHandler.class)
			.forEach(e -> e.getPayDetail(orderType, orderId, returnMap));
		return RestResponse.success(returnMap);
	}
}
