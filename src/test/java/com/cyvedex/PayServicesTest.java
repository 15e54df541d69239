/*
 * Calls the service beans directly rather than over HTTP, against the same emptied database, Redis
 * and gateway server that PayTestSupport sets up. The tests create pay records for one order and
 * check each lookup and flag against them, and refund a pay through each of the three channels.
 * They also prepare pay parameters from the gateway's answers and check fee arithmetic,
 * merchant-config selection and gateway seeding. Several tests delete or edit config and gateway
 * rows directly, and these changes last only until the next test's truncation.
 */
package com.cyvedex;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.simple.mybatis.Page;
import com.cyvedex.alipay.service.AlipayConfigService;
import com.cyvedex.exception.WegoException;
import com.cyvedex.util.MD5Util;
import com.cyvedex.wxpay.constant.IPayBeanName;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.domain.Poundage;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PoundageTypeEnum;
import com.cyvedex.wxpay.exception.PayException;
import com.cyvedex.wxpay.interfaces.IPayAndRefund;
import com.cyvedex.wxpay.model.response.RefundResponse;
import com.cyvedex.wxpay.service.PayGateWayService;
import com.cyvedex.wxpay.service.PayService;
import com.cyvedex.wxpay.service.PoundageService;
import com.cyvedex.wxpay.service.RefundService;
import com.cyvedex.wxpay.service.WxpayConfigService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The beans other modules call: pay records, refunds, pay parameters, fees, merchant configs and gateways.
 */
class PayServicesTest extends PayTestSupport {
    @Autowired
    private PayService payService;
    @Autowired
    private RefundService refundService;
    @Autowired
    private WxpayConfigService wxpayConfigService;
    @Autowired
    private PoundageService poundageService;
    @Autowired
    private PayGateWayService payGateWayService;
    @Autowired
    private AlipayConfigService alipayConfigService;
    /**
     * Each pay helper is injected by the bean name held in IPayBeanName, one per channel.
     */
    @Resource(name = IPayBeanName.wechat)
    private IPayAndRefund wechatPayHelper;
    @Resource(name = IPayBeanName.swiftpass)
    private IPayAndRefund swiftpassPayHelper;
    @Resource(name = IPayBeanName.join)
    private IPayAndRefund joinPayHelper;

    @Test
    void payRecordsAreCreatedQueriedAndFlagged() {
        config("c1", "join", MCH_ID);
        WxpayConfig config = wxpayConfigService.selectById("c1");
        // A poundage of 60 on 10000 cents, like 74 on 12345 below, is consistent with the config's
        // poundage_rate of 6000 read as a rate per million (0.6%). The channel comes from the
        // config's code, join.
        Pay trade = payService.createByCashTrade(10000, "o1", 2, "Book", "m1", config);
        assertThat(trade.getPoundage()).isEqualTo(60);
        assertThat(trade.getChannel()).isEqualTo("join");
        assertThat(trade.getStatus()).isEqualTo(1);
        payService.insert(trade);
        // This second cash trade of 500 cents becomes the latest NEW pay once the first is
        // backdated.
        payService.insert(payService.createByCashTrade(500, "o1", 2, "Book", "app1", "m1", MCH_ID, 1));
        Pay score = payService.createByMemberScore("app1", 30, 3, "f1", "o1", 2, "Book", "m1", MCH_ID, "score");
        payService.insert(score);
        Pay refund = payService.createByRefund(100, "o1", 2, "Book", "app1", "m1", MCH_ID);
        refund.setStatus(3);
        payService.insert(refund);
        // The coupon pay is never inserted; only its currency message is checked. Order o1
        // therefore has four rows: two cash trades, a score pay and a refund.
        assertThat(payService.createByCoupon(5, "k1", "o1", 2, "Book", "app1", "m1", MCH_ID).getCurrencyMessage()).isEqualTo("k1");

        assertThat(payService.selectListByOrderId("o1")).hasSize(4);
        // Only the two cash trades are unpaid. The paid list holds just the score pay, not the
        // refund, which was set to 3 by hand.
        assertThat(payService.selectUnpayListByOrderId("o1")).hasSize(2);
        assertThat(payService.selectPaidListByOrderId("o1")).extracting(Pay::getId).containsExactly(score.getId());
        assertThat(payService.selectListOfPaySuccess("o1")).hasSize(2);
        // No cash pay of o1 is finished until updateWechatPay runs below.
        assertThat(payService.selectFinishCashPayByOrderId("o1")).isNull();

        // Backdating the first trade leaves the 500-cent trade as the newest NEW pay.
        jdbc.update("UPDATE pay SET create_time = '2020-01-01' WHERE id = ?", trade.getId());
        assertThat(payService.selectLatestNewPayByOrderId("o1").getAmount()).isEqualTo(500);
        // Marking the trade paid with T1 makes it the order's finished cash pay.
        payService.updateWechatPay("T1", trade.getId());
        assertThat(payService.selectFinishCashPayByOrderId("o1").getOutTradeNo()).isEqualTo("T1");
        Page flow = new Page();
        // The title fragment oo and a window around the backdated create time pick out only the
        // first trade.
        flow.put("orderTitle", "oo").put("startCreateTime", "2019-12-31 00:00:00").put("endCreateTime", "2020-01-02 00:00:00");
        assertThat(payService.selectFlowList(flow)).extracting(Pay::getId).containsExactly(trade.getId());

        // The flag lives in Redis: it reads back as "1" after set and as null after remove.
        payService.setShouldQueryPayFlag("p9");
        assertThat(payService.getShouldQueryPayFlag("p9")).isEqualTo("1");
        payService.removeShouldQueryPayFlag("p9");
        assertThat(payService.getShouldQueryPayFlag("p9")).isNull();
    }

    @Test
    void refundByPayStoresTheRefundForEachChannel() throws Exception {
        // The store is written at the cert_path that config() records (shop1.p12), with the
        // merchant id as its password.
        p12(CERT_DIR.resolve("shop1.p12"), MCH_ID);
        for (String channel : new String[] {"wechat", "swiftpass", "join"}) {
            // Each round deletes the previous config first, since config() always uses id c1.
            jdbc.update("DELETE FROM pay_wxpay_config");
            config("c1", channel, MCH_ID);
            pay("p-" + channel, channel, "o1", 1000);
            RefundResponse response = refundService.refundByPay(payService.selectById("p-" + channel));
            assertThat(response.isSuccess()).as(channel).isTrue();
            Map<String, Object> stored = row("SELECT * FROM pay WHERE refund_reference_pay_id = ?", "p-" + channel);
            // The stored refund record has scene 2, status 3 and the pay's full amount, and its
            // out_trade_no equals the response message.
            assertThat(stored).containsEntry("scene", 2).containsEntry("status", 3).containsEntry("amount", 1000)
                .containsEntry("out_trade_no", response.getMessage());
        }

        pay("p0", "wechat", "o2", 0);
        // The loop ends with a join config, so this switches it back to wechat for the zero-amount
        // case.
        jdbc.update("UPDATE pay_wxpay_config SET code = 'wechat'");
        // Refunding 0 cents fails with the gateway's refund_fee error in the message, and no
        // refund record is stored.
        RefundResponse refused = refundService.refundByPay(payService.selectById("p0"));
        assertThat(refused.isSuccess()).isFalse();
        assertThat(refused.getMessage()).contains("refund_fee");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM pay WHERE refund_reference_pay_id = 'p0'", Integer.class)).isZero();
        jdbc.update("DELETE FROM pay_wxpay_config");
        // With no config left, refundByPay throws instead of returning a failed response.
        assertThatThrownBy(() -> refundService.refundByPay(payService.selectById("p0"))).hasMessage("退款失败：支付配置已被移除");
    }

    @Test
    void helpersPreparePayParametersFromTheGatewaysAnswer() {
        config("c1", "wechat", MCH_ID);
        pay("p1", "wechat", "o1", 1000);
        WechatPayRequestParameter wechat = wechatPayHelper.preparePayParameter("p1", "Book", 1000, "127.0.0.1",
            "http://localhost/notify", "openid1", "JSAPI", "Book");
        assertThat(wechat.getAppId()).isEqualTo("wxapp1");
        assertThat(wechat.getPack()).startsWith("prepay_id=wx");
        Map<String, String> signed = new TreeMap<>(Map.of("appId", "wxapp1", "timeStamp", wechat.getTimeStamp(),
            "nonceStr", wechat.getNonceString(), "package", wechat.getPack(), "signType", "MD5"));
        // The pay sign is checked by recomputing it over the five sorted fields with the merchant
        // key KEY123.
        assertThat(wechat.getPaySign()).isEqualTo(MD5Util.createSignByMap(signed, "KEY123"));

        WechatPayRequestParameter swiftpass = swiftpassPayHelper.preparePayParameterByMiniProgram("p1", "Book", 1000,
            "127.0.0.1", "http://localhost/notify", "openid1", "JSAPI", "Book", "a1");
        assertThat(swiftpass.getId()).isNotBlank();
        assertThat(swiftpass.getAppId()).isEqualTo("wxapp1");
        WechatPayRequestParameter join = joinPayHelper.preparePayParameterByMiniProgram("p1", "Book", 1000, null,
            "http://localhost/notify", "openid1", "WEIXIN_XCX", "Book");
        assertThat(join.getPack()).startsWith("prepay_id=");

        // A 0 amount makes the gateway answer with an error, which each helper appends to its own
        // prefix. The separators differ between helpers. The nine-argument wechat call throws a
        // PayException.
        assertThatThrownBy(() -> wechatPayHelper.preparePayParameter("p1", "Book", 0, null, null, null, "JSAPI", "Book", "a"))
            .isInstanceOf(PayException.class).hasMessage("发起支付失败:total_fee must be positive");
        assertThatThrownBy(() -> swiftpassPayHelper.preparePayParameter("p1", "Book", 0, null, null, null, "JSAPI", "Book"))
            .hasMessage("发起支付失败:total_fee must be positive");
        assertThatThrownBy(() -> joinPayHelper.preparePayParameter("p1", "Book", 0, null, null, null, "WEIXIN_GZH", "Book"))
            .hasMessage("发起支付失败，p3_Amount must be positive");
        // Pointing the order gateway at port 1 leaves nothing to answer, so the wechat helper
        // reports a network failure.
        jdbc.update("UPDATE pay_gate_way SET order_gate_way = 'http://localhost:1/closed'");
        assertThatThrownBy(() -> wechatPayHelper.preparePayParameter("p1", "Book", 1000, null, null, null, "JSAPI", "Book"))
            .hasMessage("发起支付失败，网络超时或服务器端无响应");
    }

    @Test
    void poundageIsPerFixedOrRate() {
        // Type 3 uses a rate of 0.006, capped between a minimum of 10 and a maximum of 100.
        jdbc.update("INSERT INTO pay_poundage (id, channel_code, code, type, `values`, maximum, minimum) VALUES"
            + " ('1', 'join', 'PAYMENT', 3, '0.006', 100, 10)");
        Poundage rate = poundageService.selectByChannelCodeAndCode("join", "PAYMENT");
        // 12345 × 0.006 = 74.07 gives 74. 1000 × 0.006 = 6 is raised to the minimum of 10, and
        // 100000 × 0.006 = 600 is cut to the maximum of 100.
        assertThat(poundageService.calculatePoundage(12345, rate)).isEqualTo(74);
        assertThat(poundageService.calculatePoundage(1000, rate)).isEqualTo(10);
        assertThat(poundageService.calculatePoundage(100000, rate)).isEqualTo(100);
        Poundage per = new Poundage();
        per.setType(PoundageTypeEnum.PER.value());
        per.setValues("50/5000000");
        // Per type: values 50/5000000 on an amount of 5000000 gives 50.
        assertThat(poundageService.calculatePoundage(5000000, per)).isEqualTo(50);
        per.setType(PoundageTypeEnum.FIXED.value());
        per.setValues("30");
        // Fixed type charges 30 on a 1-cent amount but 0 on a zero amount.
        assertThat(poundageService.calculatePoundage(1, per)).isEqualTo(30);
        assertThat(poundageService.calculatePoundage(0, per)).isZero();

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints its result to System.out, so output is captured here. The finally block
        // restores the real stream even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            PoundageService.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertThat(printed.toString().trim()).isEqualTo("100");

        config("c1", "join", MCH_ID);
        WxpayConfig config = wxpayConfigService.selectById("c1");
        assertThat(wxpayConfigService.calculatePoundage(10000, config)).isEqualTo(60);
        // 100 cents at the 6000 rate would be 0.6, and the result is 1, matching the config's
        // min_poundage of 1.
        assertThat(wxpayConfigService.calculatePoundage(100, config)).isEqualTo(1);
        assertThat(payService.calculatePoundage(12345, 6000, null)).isEqualTo(74);
    }

    @Test
    void merchantConfigLookups() {
        config("c1", "wechat", "M1");
        config("c2", "join", "M2");
        config("c3", "wechat", "M3");
        // c3 is made non-default with sort 0, c1 gets sort 2, and c2 keeps default 1 with sort 1.
        jdbc.update("UPDATE pay_wxpay_config SET is_default = 0, sort_number = 0 WHERE id = 'c3'");
        jdbc.update("UPDATE pay_wxpay_config SET sort_number = 2 WHERE id = 'c1'");
        // The order c2, c1, c3 shows that default configs come first, in ascending sort number,
        // and c3 comes last despite its sort of 0. The second argument selects the mch_type that
        // config() writes as 1.
        assertThat(wxpayConfigService.selectListByAppId("app1", 1)).extracting(WxpayConfig::getId).containsExactly("c2", "c1", "c3");
        assertThat(wxpayConfigService.selectMostSuitableOne("app1", 1).getId()).isEqualTo("c2");
        assertThat(wxpayConfigService.ensure("app1", 1).getId()).isEqualTo("c2");
        // No config has type 2, so selectMostSuitableOne returns null and ensure throws.
        assertThat(wxpayConfigService.selectMostSuitableOne("app1", 2)).isNull();
        assertThatThrownBy(() -> wxpayConfigService.ensure("app1", 2)).isInstanceOf(WegoException.class)
            .hasMessage("该商户未配置支付方式，无法发起支付");
        // The two-argument selectById scopes to the app, so c1 is not found under app2.
        assertThat(wxpayConfigService.selectById("c1", "app2")).isNull();
        assertThat(wxpayConfigService.selectByAppIdAndMerchant("app1", "M3", 1).getId()).isEqualTo("c3");
        wxpayConfigService.updateCertPath("new.p12", "c3");
        assertThat(wxpayConfigService.selectById("c3", "app1")).satisfies(c -> {
            assertThat(c.getCertPath()).isEqualTo("new.p12");
            assertThat(c.getMchKey()).isEqualTo("KEY123");
        });
        // app1 has a join-coded config (c2), and app2 has none.
        assertThat(wxpayConfigService.joinPayIsConfigured("app1")).isTrue();
        assertThat(wxpayConfigService.joinPayIsConfigured("app2")).isFalse();

        jdbc.update("INSERT INTO pay_alipay_config (id, company, application_id) VALUES ('a1', 'C', 'app1')");
        assertThat(alipayConfigService.selectByApplicationId("app1").getCompany()).isEqualTo("C");
        assertThat(alipayConfigService.selectByApplicationId("app2")).isNull();
    }

    @Test
    void gatewaysAreSeededOnAMiss() {
        jdbc.update("DELETE FROM pay_gate_way");
        // On the emptied table, the wechat lookup returns null. The join and swiftpass lookups
        // then return seeded values, and the table ends with three rows.
        assertThat(payGateWayService.selectByCode("wechat")).isNull();
        assertThat(payGateWayService.selectByCode("join").getMaxPayNotifyMinutes()).isEqualTo(20);
        assertThat(payGateWayService.selectByCode("swiftpass").getOrderGateWay()).isEqualTo("https://pay.swiftpass.cn/pay/gateway");
        assertThat(payGateWayService.selectByCode("unknown")).isNull();
        assertThat(jdbc.queryForObject("SELECT count(*) FROM pay_gate_way", Integer.class)).isEqualTo(3);
    }
}
