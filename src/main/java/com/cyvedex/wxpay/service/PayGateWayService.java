/*
 * Looks up payment gateway records by code and seeds default gateway rows when a lookup misses.
 * selectByCode queries the mapper, and on a miss it calls insertInitData. That method builds three
 * candidate rows, one with fixed WeChat endpoints and two filled from the SwiftpassPayGateWay and
 * JoinPayGateWay constants. It drops candidates whose code is already stored and batch-inserts the
 * rest.
 */
package com.cyvedex.wxpay.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.wxpay.constant.JoinPayGateWay;
import com.cyvedex.wxpay.constant.SwiftpassPayGateWay;
import com.cyvedex.wxpay.domain.PayGateWay;
import com.cyvedex.wxpay.persistence.PayGateWayMapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PayGateWayService extends CrudService<PayGateWay>{
	
	@Autowired
	private PayGateWayMapper payGateWayMapper;
	
	public CrudMapper<PayGateWay> getMapper() {
		return payGateWayMapper;
	}

	public PayGateWay selectByCode(String code) {
		JpaCriteria criteria = JpaCriteria.builder();
		criteria.eq("code", code);
		PayGateWay payGateWay = payGateWayMapper.select(criteria);
		if(payGateWay == null) {
			// 未找到时写入默认网关数据
			insertInitData();
		}
		return payGateWay;
	}

	/**
	 * Seeds those of wechat, swiftpass and join that are not stored yet, in one batch insert. It is
	 * only called when a code lookup finds nothing.
	 */
	private List<PayGateWay> insertInitData() {
		List<PayGateWay> list = new ArrayList<>();
		PayGateWay wechat = new PayGateWay();
		wechat.setCode("wechat");
		wechat.setName("微信原生支付");
		wechat.setOrderGateWay("https://api.mch.weixin.qq.com/pay/unifiedorder");
		wechat.setQueryOrderGateWay("https://api.mch.weixin.qq.com/pay/orderquery");
		wechat.setRefundGateWay("https://api.mch.weixin.qq.com/secapi/pay/refund");
		wechat.setQueryRefundGateWay("https://api.mch.weixin.qq.com/pay/refundquery");
		wechat.setMaxPayNotifyMinutes(30);
		list.add(wechat);
		PayGateWay swiftpass = new PayGateWay();
		swiftpass.setCode("swiftpass");
		swiftpass.setName("威富通支付");
		swiftpass.setOrderGateWay(SwiftpassPayGateWay.ORDER);
		swiftpass.setQueryOrderGateWay(SwiftpassPayGateWay.QUERY_ORDER);
		swiftpass.setRefundGateWay(SwiftpassPayGateWay.REFUND);
		swiftpass.setQueryRefundGateWay(SwiftpassPayGateWay.QUERY_REFUND);
		swiftpass.setMaxPayNotifyMinutes(SwiftpassPayGateWay.MAX_PAY_NOTIFY_MINUTES);
		list.add(swiftpass);
		
		PayGateWay join = new PayGateWay();
		join.setCode("join");
		join.setName("汇聚支付");
		join.setOrderGateWay(JoinPayGateWay.ORDER);
		join.setQueryOrderGateWay(JoinPayGateWay.QUERY_ORDER);
		join.setRefundGateWay(JoinPayGateWay.REFUND);
		join.setQueryRefundGateWay(JoinPayGateWay.QUERY_REFUND);
		join.setMaxPayNotifyMinutes(JoinPayGateWay.MAX_PAY_NOTIFY_MINUTES);
		list.add(join);
		
		// Each candidate's code is queried on its own. If only wechat is stored, only swiftpass
		// and join are inserted, and once all three exist nothing is inserted.
		list.removeIf(gateWay -> payGateWayMapper.select(JpaCriteria.builder().eq("code", gateWay.getCode())) != null);
		// The isEmpty guard keeps insertBatch from being called with an empty list.
		if (!list.isEmpty()) {
			payGateWayMapper.insertBatch(list);
		}
		return list;
	}
	
	
}
