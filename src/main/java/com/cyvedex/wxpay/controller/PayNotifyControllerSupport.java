/*
 * Handles asynchronous payment-result callbacks from several gateways. Each receive method reads
 * the callback, loads the Pay record by the order id it carries, and gets the merchant key from
 * WxpayConfigService using the record's own app id, merchant id and merchant type. It checks the
 * callback against that key, then passes the record, the paid amount in hundredths of the currency
 * unit and the gateway's transaction number to dealPayNotify. dealPayNotify drops unknown records,
 * repeats and amount mismatches before calling every PayNotifyHandler. The private write methods
 * send each gateway its acknowledgement text.
 */
package com.cyvedex.wxpay.controller;

import com.cyvedex.constant.WebConstant;
import com.cyvedex.util.Checker;
import com.cyvedex.util.InterfaceDispatcher;
import com.cyvedex.util.MD5Util;
import com.cyvedex.util.RequestUtil;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.wx.domain.WxApp;
import com.cyvedex.wx.enums.WxAppServiceTypeEnum;
import com.cyvedex.wx.service.WxAppService;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayGateWayCodeEnum;
import com.cyvedex.wxpay.enums.PayStatusEnum;
import com.cyvedex.wxpay.exception.PayException;
import com.cyvedex.wxpay.handler.PayNotifyHandler;
import com.cyvedex.wxpay.interfaces.IPayNotifyValidator;
import com.cyvedex.wxpay.service.PayService;
import com.cyvedex.wxpay.service.WxpayConfigService;
import com.cyvedex.wxpay.util.PayUtil;
import com.cyvedex.wxpay.util.WechatPaySupport;
import com.cyvedex.wxpay.util.XmlUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class PayNotifyControllerSupport extends SimpleController {
    private static final Logger logger = LoggerFactory.getLogger(PayNotifyControllerSupport.class);
    /**
     * Request attribute name under which both XML paths store the callback's appid, so code
     * running later in the same request can read it.
     */
    protected static final String WX_APP_ID = "wx_app_id";

    @Autowired
    private PayUtil payUtil;
    @Autowired
    private PayService payService;
    @Autowired
    private WxpayConfigService wxpayConfigService;
    @Autowired
    private WxAppService wxAppService;


    /**
     * 接收微信支付通知接口
     */
    public void receiveWechatPayNotify(HttpServletRequest request, HttpServletResponse response) {
        // Stays null only until parsing succeeds. A read failure, a parse failure or a null map
        // (which fails on the get at 68) all become PayException.parseNotifyFail, so the code
        // below always sees a non-null map.
        Map<String, String> postXmlMap = null;
        try {
            String postXmlString = RequestUtil.readRequestAsStream(request);
            logger.error("wechat pay notify post xml: {}", postXmlString);
            postXmlMap = XmlUtil.toMap(postXmlString);
            request.setAttribute(WX_APP_ID, postXmlMap.get("appid"));
        } catch (Exception e) {
            throw PayException.parseNotifyFail();
        }

        // 寻找Wxpay配置
        String payId = postXmlMap.get("out_trade_no");
        // out_trade_no is the Pay id, and returning here writes no acknowledgement to the
        // response.
        Pay pay = payService.selectById(payId);
        if (pay == null) {
            logger.error("error pay id: {}", payId);
            return;
        }
        String appId = pay.getAppId();
        String merchantId = pay.getMerchantId();
        int merchantType = pay.getMerchantType();
        // The key lookup uses fields of the stored Pay, not values from the callback body, so the
        // callback cannot choose which merchant key it is checked against.
        WxpayConfig wxpayConfig = wxpayConfigService.selectByAppIdAndMerchant(appId, merchantId, merchantType);
        if (wxpayConfig == null) {
            logger.error("wxpay config is not exist!!! app id: {},merchant id: {}", appId, merchantId);
            return;
        }

        String merchantKey = wxpayConfig.getMchKey();
        // The validator is picked by gateway code; this path uses the Wechat code and
        // receiveSwiftpassPayNotify uses SWIFTPASS, which is the main difference between the two
        // methods.
        IPayNotifyValidator payNotifyValidatorHelper = payUtil.determinePayValidatorByCode(PayGateWayCodeEnum.Wechat.description());
        payNotifyValidatorHelper.validatePayNotify(postXmlMap, merchantKey);

        // total_fee is an integer in hundredths, e.g. 1990 for 19.90, and must equal
        // pay.getAmount() in dealPayNotify; a missing or non-numeric value throws
        // NumberFormatException here.
        int payAmount = Integer.parseInt(postXmlMap.get("total_fee"));
        // transaction_id is the gateway's own transaction number, handed on as outTradeNumber.
        String outTradeNumber = postXmlMap.get("transaction_id");
        dealPayNotify(pay, payAmount, outTradeNumber);

        // 返回文本微信解析结果
        writeWechatSuccess(response);
    }

    /**
     * 接收Swiftpass支付通知接口
     */
    public void receiveSwiftpassPayNotify(HttpServletRequest request, HttpServletResponse response) {
        // Same steps as receiveWechatPayNotify: parse, look up Pay and config, validate, then
        // process.
        Map<String, String> postXmlMap = null;
        try {
            String postXmlString = RequestUtil.readRequestAsStream(request);
            logger.error("swiftpass pay notify post xml: {}", postXmlString);
            postXmlMap = XmlUtil.toMap(postXmlString);
            request.setAttribute(WX_APP_ID, postXmlMap.get("appid"));
        } catch (Exception e) {
            throw PayException.parseNotifyFail();
        }

        // 寻找Wxpay配置
        String payId = postXmlMap.get("out_trade_no");
        Pay pay = payService.selectById(payId);
        if (pay == null) {
            logger.error("error pay id: {}", payId);
            return;
        }
        String appId = pay.getAppId();
        String merchantId = pay.getMerchantId();
        int merchantType = pay.getMerchantType();
        WxpayConfig wxpayConfig = wxpayConfigService.selectByAppIdAndMerchant(appId, merchantId, merchantType);
        if (wxpayConfig == null) {
            logger.error("wxpay config is not exist!!! app id: {},merchant id: {}", appId, merchantId);
            return;
        }

        String merchantKey = wxpayConfig.getMchKey();
        IPayNotifyValidator payNotifyValidatorHelper = payUtil.determinePayValidatorByCode(PayGateWayCodeEnum.SWIFTPASS.description());
        payNotifyValidatorHelper.validatePayNotify(postXmlMap, merchantKey);

        int payAmount = Integer.parseInt(postXmlMap.get("total_fee"));
        // This gateway carries its transaction number in out_transaction_id rather than
        // transaction_id.
        String outTradeNumber = postXmlMap.get("out_transaction_id");
        dealPayNotify(pay, payAmount, outTradeNumber);

        // Written whenever validation returns, including when dealPayNotify ignores a repeat or an
        // amount mismatch.
        writeSwiftPassSuccess(response);
    }

    /**
     * 接收JoinPay支付通知接口
     */
    public void receiveJoinPayNotify(String r1_MerchantNo,
                                     String r2_OrderNo,
                                     String r3_Amount,
                                     String r4_Cur,
                                     String r5_Mp,
                                     String r6_Status,
                                     String r7_TrxNo,
                                     String r8_BankOrderNo,
                                     String r9_BankTrxNo,
                                     String ra_PayTime,
                                     String rb_DealTime,
                                     String rc_BankCode,
                                     String hmac,
                                     HttpServletResponse response) {

        // With no signature the callback is dropped and no response text is written.
        if (StringUtil.isBlank(hmac)) {
            // hacker?
            return ;
        }

        // These fields are always part of the signed string; r5, r8, r9 and rc are optional and
        // are appended only when non-blank (192 to 207).
        if (StringUtil.isBlank(r1_MerchantNo) ||
                StringUtil.isBlank(r2_OrderNo) ||
                StringUtil.isBlank(r3_Amount) ||
                StringUtil.isBlank(r4_Cur) ||
                StringUtil.isBlank(r6_Status) ||
                StringUtil.isBlank(r7_TrxNo) ||
                StringUtil.isBlank(ra_PayTime) ||
                StringUtil.isBlank(rb_DealTime)) {

            return ;
        }

        try {
            // Both times are URL-decoded before being signed. UTF-8 is a charset every JVM must
            // support, so the catch is not reached in practice.
            ra_PayTime = URLDecoder.decode(ra_PayTime, "UTF-8");
            rb_DealTime = URLDecoder.decode(rb_DealTime, "UTF-8");
        } catch (UnsupportedEncodingException ignored) { }

        // Only status "100" goes on; any other status returns before the record lookup, again
        // without writing a response.
        if (! StringUtil.equals(r6_Status, "100")) {
            // 返回非成功结果不作处理
            return ;
        }

        // The string to sign is the field values joined in fixed order with no separators, with
        // the merchant key added at 233. For example, r1=M1, r2=P9, r3=0.01, r4=1, blank r5,
        // r6=100, r7=T5, times A and B, blank r8, r9 and rc, and key K give "M1P90.011100T5ABK".
        StringBuffer buffer = new StringBuffer();
        buffer.append(r1_MerchantNo);
        buffer.append(r2_OrderNo);
        buffer.append(r3_Amount);
        buffer.append(r4_Cur);
        if (StringUtil.isNotBlank(r5_Mp)) {
            buffer.append(r5_Mp);
        }
        buffer.append(r6_Status);
        buffer.append(r7_TrxNo);

        if (StringUtil.isNotBlank(r8_BankOrderNo)) {
            buffer.append(r8_BankOrderNo);
        }
        if (StringUtil.isNotBlank(r9_BankTrxNo)) {
            buffer.append(r9_BankTrxNo);
        }
        buffer.append(ra_PayTime);
        buffer.append(rb_DealTime);
        if (StringUtil.isNotBlank(rc_BankCode)) {
            buffer.append(rc_BankCode);
        }

        // r2_OrderNo is the Pay id.
        Pay pay = payService.selectById(r2_OrderNo);
        if (pay == null) {
            logger.error("error pay id: {}", r2_OrderNo);
            return;
        }
        String appId = pay.getAppId();
        String merchantId = pay.getMerchantId();
        int merchantType = pay.getMerchantType();
        WxpayConfig wxpayConfig = wxpayConfigService.selectByAppIdAndMerchant(appId, merchantId, merchantType);
        // With no config for the record, the fallback runs only when wxAppService has no cached
        // SERVICE-type app for the app id. In that case selectMostSuitableOne is called with the
        // fixed id and the SERVICE type. If the app does exist, wxpayConfig stays null and the
        // method returns at 227.
        if (wxpayConfig == null) {
            WxApp wxapp = wxAppService.getCacheByAppId(appId, WxAppServiceTypeEnum.SERVICE.value());
            if (wxapp == null) {
                wxpayConfig = wxpayConfigService.selectMostSuitableOne("c068da87d57b409b87b2b885d6841bd9", WxAppServiceTypeEnum.SERVICE.value());
            }

            logger.error("wxpay config is not exist!!! app id: {},merchant id: {}", appId, merchantId);
            if (wxpayConfig == null) {
                return;
            }
        }

        String merchantKey = wxpayConfig.getMchKey();
        // merchantKey 是保存在平台的密钥
        buffer.append(merchantKey);

        // The digest is upper-cased, and the comparison below ignores case anyway, so a lower-case
        // hmac from the caller also matches.
        String computedHmac = MD5Util.MD5Encode(buffer.toString(), WebConstant.CharsetEnum.UTF8_ENCODING.value()).toUpperCase();
        if (! StringUtil.equalsIgnoreCase(hmac, computedHmac)) {
            logger.error("error hmac!! hmac: " + hmac + ",computedHmac: " + computedHmac);
            logger.error("parameter list: {merchantId: {},orderNo: {},amount: {},cur: {},status: {},trxNo: {},bankOrderNo: {},bankTrxNo: {},payTime: {},dealTime: {},bankCode: {}}",
                    r1_MerchantNo, r2_OrderNo, r3_Amount, r4_Cur, r6_Status, r7_TrxNo, r8_BankOrderNo, r9_BankTrxNo, ra_PayTime, rb_DealTime, rc_BankCode);
            return ;
        }

        // r3_Amount is a decimal in whole units. For example, "12.34" times 100 gives 1234.
        // intValue drops any fraction left after scaling, so "0.015" becomes 1.
        BigDecimal amount = new BigDecimal(r3_Amount);
        amount = amount.multiply(new BigDecimal(100));
        dealPayNotify(pay, amount.intValue(), r7_TrxNo);

        // Called after dealPayNotify whether or not that method accepted the notification.
        payService.removeShouldQueryPayFlag(pay.getId());

        // 返回接收JoinPay支付通知的成功结果
        writeJoinSuccess(response);
    }

    /**
     * 接收JoinPay网银支付通知接口
     */
    public void receiveJoinCyberBankNotify(@RequestParam("r1_MerchantNo") String mchId,
                                 @RequestParam("r2_OrderNo") String payId,
                                 @RequestParam("r3_Amount") String payAmountYuan,
                                 @RequestParam("r4_Cur") String currency,
                                 @RequestParam("r5_Mp") String mp,
                                 @RequestParam("r6_Status") String status,
                                 @RequestParam("r7_TrxNo") String transactionNo,
                                 @RequestParam("r8_BankOrderNo") String bankOrderNo,
                                 @RequestParam("r9_BankTrxNo") String bankTransactionNo,
                                 @RequestParam("ra_PayTime") String payTime,
                                 @RequestParam("rb_DealTime") String dealTime,
                                 @RequestParam("rc_BankCode") String bankCode,
                                 @RequestParam("hmac") String hmac,
                                 HttpServletResponse response) {
        // The signature, the id, the record and the config must all pass these Checker checks
        // before any signing is done.
        Checker.checkBlank(hmac, "签名");
        Checker.checkBlank(payId, "支付记录id");
        Pay pay = payService.selectById(payId);
        Checker.checkNull(pay, "支付记录");

        String appId = pay.getAppId();
        int merchantType = pay.getMerchantType();
        WxpayConfig payConfig = wxpayConfigService.selectByAppIdAndMerchant(appId, pay.getMerchantId(), merchantType);
        Checker.checkNull(payConfig, "支付配置");

        // LinkedHashMap keeps insertion order, so createSignByMapForJoin receives the entries in
        // exactly the order they are put here.
        Map<String, String> parameterMap = new LinkedHashMap<>();
        parameterMap.put("p1_MerchantNo", mchId);
        parameterMap.put("p2_OrderNo", payId);
        parameterMap.put("p3_Amount", payAmountYuan);
        parameterMap.put("p4_Cur", currency);
        parameterMap.put("r5_Mp", mp);
        parameterMap.put("r6_Status", status);
        parameterMap.put("r7_TrxNo", transactionNo);
        parameterMap.put("r8_BankOrderNo", bankOrderNo);
        parameterMap.put("r9_BankTrxNo", bankTransactionNo);
        try {
            parameterMap.put("ra_PayTime", URLDecoder.decode(payTime, "UTF-8"));
            parameterMap.put("rb_DealTime", URLDecoder.decode(dealTime, "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {}

        parameterMap.put("rc_BankCode", bankCode);

        // Computed from the map and the merchant key of the config found for the record.
        String realHmac = MD5Util.createSignByMapForJoin(parameterMap, payConfig.getMchKey());

        System.out.println("r1_MerchantNo: " + mchId);
        System.out.println("r2_OrderNo: " + payId);
        System.out.println("r3_Amount: " + payAmountYuan);
        System.out.println("r4_Cur: " + currency);
        System.out.println("r5_Mp: " + mp);
        System.out.println("r6_Status: " + status);
        System.out.println("r7_TrxNo: " + transactionNo);
        System.out.println("r8_BankOrderNo: " + bankOrderNo);
        System.out.println("r9_BankTrxNo: " + bankTransactionNo);
        System.out.println("ra_PayTime: " + payTime);
        System.out.println("rb_DealTime: " + dealTime);
        System.out.println("rc_BankCode: " + bankCode);
        System.out.println("hmac: " + hmac);
        System.out.println("realHmac: " + realHmac);

        // On a mismatch the gateway gets the fail text. On a match it gets the success text
        // whatever the status, but only status "100" reaches dealPayNotify.
        if (! StringUtil.equalsIgnoreCase(hmac, realHmac)) {
            writeJoinFail(response);
        } else {
            if (StringUtil.equals(status, "100")) {
                // Same yuan-to-hundredths conversion as in receiveJoinPayNotify, e.g. "5.00"
                // becomes 500.
                dealPayNotify(pay, new BigDecimal(payAmountYuan).multiply(new BigDecimal(100)).intValue(), transactionNo);
            }
            writeJoinSuccess(response);
        }
    }

    /**
     * 交易成功后, 反馈结果
     */
    public void dealPayNotify(Pay pay, int payAmount, String outTradeNumber) {
        // Each check below logs and returns without throwing, so the caller still writes its
        // success text afterwards.
        if (pay == null) {
            logger.error("pay is not exist");
            return;
        }

        // Repeat callbacks for a record already marked SUCCESS stop here; this method itself does
        // not change the status.
        if (PayStatusEnum.SUCCESS.value() == pay.getStatus()) {
            logger.error("pay[" + pay.getId() + "] has already been paid");
            return;
        }

        // Both sides are in hundredths. A stored 1990 against a callback of 1990 passes, while
        // 1989 stops here.
        if (payAmount != pay.getAmount()) {
            logger.error("pay[" + pay.getId() + "]  amount is different");
            return;
        }

        // Every PayNotifyHandler that InterfaceDispatcher collects is called with the same record,
        // amount and transaction number.
        InterfaceDispatcher.builder().collect(PayNotifyHandler.class).forEach(e -> e.doAfterPayNotification(pay, payAmount, outTradeNumber));
    }

    /**
     * 发送Swiftpass成功信息
     */
    private void writeSwiftPassSuccess(HttpServletResponse response) {
        // try-with-resources closes the writer after the text is written. An IOException is only
        // printed, so the callback method returns normally.
        try (PrintWriter writer = response.getWriter()) {
            writer.write(WechatPaySupport.getSwiftpassNotifySuccessMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送微信成功信息给微信
     */
    private void writeWechatSuccess(HttpServletResponse response) {
        // Same pattern as writeSwiftPassSuccess, with the text from getWechatNotifySuccessMessage.
        try (PrintWriter writer = response.getWriter()) {
            writer.write(WechatPaySupport.getWechatNotifySuccessMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送JoinPay成功信息给JoinPay
     */
    private void writeJoinSuccess(HttpServletResponse response) {
        // Used by both form-parameter paths on success.
        try (PrintWriter writer = response.getWriter()) {
            writer.write(WechatPaySupport.getJoinNotifySuccessMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送JoinPay失败信息给JoinPay
     */
    private void writeJoinFail(HttpServletResponse response) {
        // Used only by receiveJoinCyberBankNotify when the signatures differ.
        try (PrintWriter writer = response.getWriter()) {
            writer.write(WechatPaySupport.getJoinNotifyFailMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
