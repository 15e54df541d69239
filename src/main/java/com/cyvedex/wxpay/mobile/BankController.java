/*
 * Exposes a POST endpoint that checks the channel is not blank and returns the bank records
 * BankService finds for that payment channel, wrapped in a success RestResponse.
 */
package com.cyvedex.wxpay.mobile;

import com.cyvedex.util.Checker;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.wxpay.domain.Bank;
import com.cyvedex.wxpay.service.BankService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BankController extends SimpleController {
	@Autowired
	private BankService bankService;

	/**
	 * 查询支付渠道开通的银行
	 * @param channel
	 * @return
	 */
	@PostMapping("/api/v1/bank/list")
	public RestResponse list(String channel) {
		Checker.checkBlank(channel, "支付渠道");
		// The list goes into the response exactly as the service returns it, so an empty list
		// still gives a success response.
		List<Bank> list = bankService.selectByChannel(channel);
		return RestResponse.success(list);
	}
}
