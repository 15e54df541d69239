/*
 * Handles the refund notification from the "Join" payment channel. It checks that every field is
 * present, loads the stored refund record and skips it if it has already succeeded. It then loads
 * that record's merchant config, recomputes the hmac over the received fields with the merchant
 * key and compares it with the sent one. Only after the signature matches are all
 * RefundNotifyHandler beans called with the record, the amount in fen and a mapped status. Every
 * path ends by writing the channel's plain success or fail text to the response body.
 */
package com.cyvedex.wxpay.controller;

import com.cyvedex.exception.WegoException;
import com.cyvedex.util.Checker;
import com.cyvedex.util.IntegerUtil;
import com.cyvedex.util.InterfaceDispatcher;
import com.cyvedex.util.MD5Util;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.wx.enums.WxAppServiceTypeEnum;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayStatusEnum;
import com.cyvedex.wxpay.handler.RefundNotifyHandler;
import com.cyvedex.wxpay.service.PayService;
import com.cyvedex.wxpay.service.WxpayConfigService;
import com.cyvedex.wxpay.util.WechatPaySupport;

import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class RefundNotifyControllerSupport extends SimpleController {
    private static final Logger logger = LoggerFactory.getLogger(RefundNotifyControllerSupport.class);

    @Autowired
    private PayService payService;
    @Autowired
    private WxpayConfigService wxpayConfigService;

    /**
     * All parameters are optional at binding so that a missing field reaches the blank checks
     * below and gets the channel's fail reply rather than a framework error page.
     */
    public void receiveJoinRefundNotify(
        @RequestParam(name = "r1_MerchantNo", required = false) String mchId,
        @RequestParam(name = "r2_OrderNo", required = false) String payId,
        @RequestParam(name = "r3_RefundOrderNo", required = false) String refundPayId,
        @RequestParam(name = "r4_RefundAmount_str", required = false) String refundAmountString,
        @RequestParam(name = "r5_RefundTrxNo", required = false) String refundTransactionNo,
        @RequestParam(name = "ra_Status", required = false) String refundStatusString,
        @RequestParam(name = "hmac", required = false) String requestSign,
        HttpServletResponse response) {
        System.out.println("mchId-------" + mchId);
        System.out.println("payId-------" + payId);
        System.out.println("refundPayId-------" + refundPayId);
        System.out.println("refundAmountString-------" + refundAmountString);
        System.out.println("refundStatusString-------" + refundStatusString);
        System.out.println("requestSign-------" + requestSign);

        // Any blank field throws WegoException, which is turned into a fail reply without touching
        // the database.
        try {
            Checker.checkBlank(mchId, "商户号");
            Checker.checkBlank(payId, "支付订单号");
            Checker.checkBlank(refundPayId, "退款订单号");

            Checker.checkBlank(refundTransactionNo, "退款流水号");
            Checker.checkBlank(refundAmountString, "退款金额");
            Checker.checkBlank(refundStatusString, "退款状态");
            Checker.checkBlank(requestSign, "签名");
        } catch (WegoException e) {
            writeJoinFail(response);
            return;
        }

        // amount is sent in yuan, handlers expect fen
        int refundAmount = BigDecimal.valueOf(Double.parseDouble(refundAmountString)).multiply(BigDecimal.valueOf(100)).intValue();
        // The refund order number (r3) is the primary key of a Pay row, so refunds are stored as
        // Pay records; the payment order number r2 is only used in the signature.
        Pay refundDb = payService.selectById(refundPayId);

        if (refundDb == null) {
            writeJoinFail(response);
            return;
        }

        // A refund already marked SUCCESS is acknowledged as success without calling the handlers
        // again, so a repeated notification does not reapply the refund.
        if (IntegerUtil.equals(refundDb.getStatus(), PayStatusEnum.SUCCESS.value())) {
            logger.error("join refund failed, because refund is already finished");
            writeJoinSuccess(response);
            return;
        }

        // LinkedHashMap keeps the r1 to ra insertion order for the signing helper; hmac itself is
        // left out because it is the value being checked.
        Map<String, String> parameterMap = new LinkedHashMap<>();
        parameterMap.put("r1_MerchantNo", mchId);
        parameterMap.put("r2_OrderNo", payId);
        parameterMap.put("r3_RefundOrderNo", refundPayId);
        parameterMap.put("r4_RefundAmount_str", refundAmountString);
        parameterMap.put("r5_RefundTrxNo", refundTransactionNo);
        parameterMap.put("ra_Status", refundStatusString);
        System.out.println(parameterMap);

        String appId = refundDb.getAppId();
        // The config is found through the app and merchant on the stored record, not the mchId
        // from the request, and only the SERVICE merchant type is looked up.
        WxpayConfig payConfig = wxpayConfigService.selectByAppIdAndMerchant(appId, refundDb.getMerchantId(), WxAppServiceTypeEnum.SERVICE.value());
        if (payConfig == null) {
            logger.error("join refund failed, because pay config is not found, appid:{}, mchid:{}", appId, mchId);
            writeJoinFail(response);
            return;
        }

        // The merchant's mchKey is the secret for the hmac, so the signature can only be checked
        // once a config exists.
        String hmac = MD5Util.createSignByMapForJoin(parameterMap, payConfig.getMchKey());

        // The comparison ignores case, so an upper-case hex hmac from the sender still matches a
        // lower-case computed one.
        if (!StringUtil.equalsIgnoreCase(hmac, requestSign)) {
            logger.error("join refund failed, because hmac is invalid, request hmac:{} calculated hmac:{}", requestSign, hmac);
            writeJoinFail(response);
            return;
        }

        // Only the exact string "100" counts as success; every other value, including unknown
        // codes, is passed to handlers as FAIL.
        int refundStatus;
        if (StringUtil.equals(refundStatusString, "100")) {
            refundStatus = PayStatusEnum.SUCCESS.value();
        } else {
            refundStatus = PayStatusEnum.FAIL.value();
        }

        // Each handler gets the stored refund record, the amount in fen (for example "12.34" gives
        // 1234) and the mapped status, and a fail status is acknowledged with success just like a
        // successful one.
        InterfaceDispatcher
            .builder()
            .collect(RefundNotifyHandler.class)
            .forEach(handler ->{
                handler.doAfterRefundNotification(refundDb, refundAmount, refundStatus);
           });
        writeJoinSuccess(response);
    }

    /**
     * try-with-resources closes the response writer after the text is written; an IOException is
     * only printed, so the caller never sees it.
     */
    private void writeJoinSuccess(HttpServletResponse response) {
        try (PrintWriter writer = response.getWriter()) {
            writer.write(WechatPaySupport.getJoinNotifySuccessMessage());
        } catch (IOException e) {
                e.printStackTrace();
            }
    }

    private void writeJoinFail(HttpServletResponse response) {
        try (PrintWriter writer = response.getWriter()) {
            writer.write(WechatPaySupport.getJoinNotifyFailMessage());
        } catch (IOException e) {
                e.printStackTrace();
            }
    }
}
