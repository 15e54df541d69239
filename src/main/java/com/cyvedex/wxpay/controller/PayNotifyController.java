/*
 * Receives pay and refund notifications from the payment gateways and hands each to a support bean
 * that writes the reply to the response. WeChat and Swiftpass posts go on as the raw request, for
 * their body to be read there; Join notices are split into their named parameters first.
 */
package com.cyvedex.wxpay.controller;

import com.cyvedex.wxpay.constant.PayNotifyGateWay;
import com.cyvedex.wxpay.constant.RefundNotifyGateWay;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The gateways' notify paths; WeChat and Swiftpass post XML, Join sends request parameters.
 */
@RestController
public class PayNotifyController {
    @Autowired
    private PayNotifyControllerSupport payNotifySupport;
    @Autowired
    private RefundNotifyControllerSupport refundNotifySupport;

    @PostMapping(PayNotifyGateWay.WECHAT_NOTIFY_MAPPING)
    public void wechat(HttpServletRequest request, HttpServletResponse response) {
        payNotifySupport.receiveWechatPayNotify(request, response);
    }

    @PostMapping(PayNotifyGateWay.SWIFTPASS_NOTIFY_MAPPING)
    public void swiftpass(HttpServletRequest request, HttpServletResponse response) {
        payNotifySupport.receiveSwiftpassPayNotify(request, response);
    }

    @RequestMapping(PayNotifyGateWay.JOIN_NOTIFY_MAPPING)
    public void join(HttpServletRequest r, HttpServletResponse response) {
        // The arguments follow the gateway's parameter prefixes r1 to r9, then ra to rc, then
        // hmac; a missing parameter is passed as null.
        payNotifySupport.receiveJoinPayNotify(r.getParameter("r1_MerchantNo"), r.getParameter("r2_OrderNo"),
            r.getParameter("r3_Amount"), r.getParameter("r4_Cur"), r.getParameter("r5_Mp"), r.getParameter("r6_Status"),
            r.getParameter("r7_TrxNo"), r.getParameter("r8_BankOrderNo"), r.getParameter("r9_BankTrxNo"),
            r.getParameter("ra_PayTime"), r.getParameter("rb_DealTime"), r.getParameter("rc_BankCode"),
            r.getParameter("hmac"), response);
    }

    @RequestMapping(PayNotifyGateWay.JOIN_CYBER_BANK_NOTIFY_MAPPING)
    public void joinCyberBank(HttpServletRequest r, HttpServletResponse response) {
        // Same parameter set as join, sent to the cyber-bank handler.
        payNotifySupport.receiveJoinCyberBankNotify(r.getParameter("r1_MerchantNo"), r.getParameter("r2_OrderNo"),
            r.getParameter("r3_Amount"), r.getParameter("r4_Cur"), r.getParameter("r5_Mp"), r.getParameter("r6_Status"),
            r.getParameter("r7_TrxNo"), r.getParameter("r8_BankOrderNo"), r.getParameter("r9_BankTrxNo"),
            r.getParameter("ra_PayTime"), r.getParameter("rb_DealTime"), r.getParameter("rc_BankCode"),
            r.getParameter("hmac"), response);
    }

    @RequestMapping(RefundNotifyGateWay.JOIN_REFUND_NOTIFY_MAPPING)
    public void joinRefund(HttpServletRequest r, HttpServletResponse response) {
        // A refund notice carries fewer fields: r1 to r5, ra_Status and hmac.
        refundNotifySupport.receiveJoinRefundNotify(r.getParameter("r1_MerchantNo"), r.getParameter("r2_OrderNo"),
            r.getParameter("r3_RefundOrderNo"), r.getParameter("r4_RefundAmount_str"), r.getParameter("r5_RefundTrxNo"),
            r.getParameter("ra_Status"), r.getParameter("hmac"), response);
    }
}
