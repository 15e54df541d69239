/*
 * Posts signed notify callbacks to the service in the form each gateway uses (XML for wechat and
 * swiftpass, form fields for JoinPay), then reads the pay rows to see whether they moved from
 * status 1 to 3, or to -1 for a failed refund. The signing helpers use KEY123, the mch_key that
 * config() stores, so a correct signature here is one the service can check against its own
 * config. Pays made by pay() always name MCH_ID, which lets foreignMerchant() build notifies that
 * are validly signed for a different merchant of the same app. The last test requests a JoinPay
 * pay URL and follows its token to the stored pay parameters and the Redis query flag.
 */
package com.cyvedex;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The gateways' notify callbacks and the JoinPay endpoints, over HTTP.
 */
class NotifyAndJoinPayHttpTest extends PayTestSupport {
    @Autowired
    private StringRedisTemplate redis;

    /** The WeChat sign: sorted non-empty fields but sign, then &key=, MD5 in upper case. */
    private static String wechatSign(Map<String, String> fields) {
        // Example: fields {a=1, b=} give the text "a=1", which is then hashed as "a=1&key=KEY123".
        // The sign itself is never in the map, because xml() appends it separately.
        String text = new TreeMap<>(fields).entrySet().stream().filter(e -> !e.getValue().isEmpty())
            .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        return DigestUtils.md5Hex(text + "&key=KEY123").toUpperCase();
    }

    /** The Join hmac: the non-blank values in order, then the key, MD5 in upper case. */
    private static String joinHmac(String... values) {
        // Values are joined with no separator and empty ones are skipped. For example, ("M", "",
        // "p1") hashes "Mp1KEY123".
        return DigestUtils.md5Hex(Stream.of(values).filter(v -> !v.isEmpty()).collect(Collectors.joining()) + "KEY123").toUpperCase();
    }

    /** Signs a Join notify form: its last value becomes the hmac of the values before it. */
    private static Object[] signed(Object[] form) {
        // The array holds name/value pairs, so values sit at odd indexes. Taking the first
        // length/2-1 values skips only the hmac slot at the end. For the 13-pair cyber form that
        // is 12 values, including the empty r5_Mp, which joinHmac drops. The array is changed in
        // place and also returned.
        form[form.length - 1] = joinHmac(IntStream.range(0, form.length / 2 - 1).mapToObj(i -> (String) form[2 * i + 1]).toArray(String[]::new));
        return form;
    }

    /** A second merchant M2 of app1 whose key the caller holds (KEY123); the pays' own merchant gets another key. */
    private void foreignMerchant() {
        // c2 gives app1 a second merchant, M2, still keyed KEY123, while c1's key changes. A
        // notify naming M2 therefore passes a KEY123 hmac check yet points at a pay made through
        // MCH_ID. The tests expect such a notify to fail and the pay to stay unchanged.
        config("c2", "join", "M2");
        jdbc.update("UPDATE pay_wxpay_config SET mch_key = 'SECRET' WHERE id = 'c1'");
    }

    private static String xml(Map<String, String> fields, String sign) {
        // Values are wrapped in CDATA. The sign is added last and outside CDATA, so an empty sign
        // yields an empty sign element.
        return "<xml>" + fields.entrySet().stream().map(e -> "<" + e.getKey() + "><![CDATA[" + e.getValue() + "]]></" + e.getKey() + ">")
            .collect(Collectors.joining()) + "<sign>" + sign + "</sign></xml>";
    }

    private Map<String, Object> pay(String id) {
        // Reads back the three columns a notify changes. This one-argument pay differs from the
        // inherited four-argument pay, which inserts a row.
        return row("SELECT status, out_trade_no, out_notify_time FROM pay WHERE id = ?", id);
    }

    @Test
    void wechatAndSwiftpassNotifiesMarkTheSignedPayOfTheRightAmount() {
        config("c1", "wechat", MCH_ID);
        pay("p1", "wechat", "o1", 1000);
        pay("p2", "swiftpass", "o2", 1000);
        Map<String, String> fields = new TreeMap<>(Map.of("appid", "wxapp1", "mch_id", MCH_ID, "out_trade_no", "p1",
            "total_fee", "1000", "transaction_id", "T1", "nonce_str", "n1", "result_code", "SUCCESS"));

        // A wrong sign is answered with an error in the reply body, and nothing is marked.
        assertThat(rest.postForObject("/api/v1/payNotify/wechat", xml(fields, "BAD"), String.class)).contains("支付签名无效");
        // A correct signature with total_fee 999 does not match the pay's 1000 cents, so p1 stays
        // at status 1.
        fields.put("total_fee", "999");
        rest.postForObject("/api/v1/payNotify/wechat", xml(fields, wechatSign(fields)), String.class);
        assertThat(pay("p1").get("status")).isEqualTo(1);

        // Once the amount matches, the reply carries a SUCCESS return_code. The gateway's
        // transaction_id is stored as out_trade_no and the notify time is set.
        fields.put("total_fee", "1000");
        assertThat(rest.postForObject("/api/v1/payNotify/wechat", xml(fields, wechatSign(fields)), String.class))
            .contains("<return_code><![CDATA[SUCCESS]]></return_code>");
        assertThat(pay("p1")).containsEntry("status", 3).containsEntry("out_trade_no", "T1");
        assertThat(pay("p1").get("out_notify_time")).isNotNull();

        // Swiftpass carries its trade number in out_transaction_id and uses the same sorted-MD5
        // sign. An empty sign is refused, and a valid one gets the plain reply success.
        fields.remove("transaction_id");
        fields.put("out_trade_no", "p2");
        fields.put("out_transaction_id", "S2");
        assertThat(rest.postForObject("/api/v1/payNotify/swiftpass", xml(fields, ""), String.class)).contains("支付签名不能为空");
        assertThat(rest.postForObject("/api/v1/payNotify/swiftpass", xml(fields, wechatSign(fields)), String.class)).isEqualTo("success");
        assertThat(pay("p2")).containsEntry("status", 3).containsEntry("out_trade_no", "S2");
    }

    @Test
    void joinNotifiesMarkThePayWhenTheHmacHolds() {
        config("c1", "join", MCH_ID);
        pay("p1", "join", "o1", 1000);
        pay("p2", "join", "o2", 1000);
        // The flag is set beforehand so that the successful notify can be shown to delete it.
        redis.opsForValue().set("should-query-pay-p1", "1");
        // The hmac covers the eight values in form order, excluding the hmac itself.
        String hmac = joinHmac(MCH_ID, "p1", "10.00", "1", "100", "J1", "2026-12-17 10:00:00", "2026-12-17 10:00:01");
        String[] notify = {"r1_MerchantNo", MCH_ID, "r2_OrderNo", "p1", "r3_Amount", "10.00", "r4_Cur", "1", "r6_Status", "100",
            "r7_TrxNo", "J1", "ra_PayTime", "2026-12-17 10:00:00", "rb_DealTime", "2026-12-17 10:00:01", "hmac", hmac};

        // notify[5] is the r3_Amount value and notify[3] the r2_OrderNo value. Neither change
        // recomputes the hmac, and both posts get no body back and leave p1 at status 1.
        notify[5] = "10.01";
        assertThat(rest.postForObject("/api/v1/payNotify/join", form((Object[]) notify), String.class)).isNull();
        notify[5] = "10.00";
        notify[3] = "unknown";
        assertThat(rest.postForObject("/api/v1/payNotify/join", form((Object[]) notify), String.class)).isNull();
        notify[3] = "p1";
        assertThat(pay("p1").get("status")).isEqualTo(1);
        // With the original values restored, the notify succeeds: p1 becomes status 3 with J1 as
        // out_trade_no, and the query flag is gone.
        assertThat(rest.postForObject("/api/v1/payNotify/join", form((Object[]) notify), String.class)).isEqualTo("success");
        assertThat(pay("p1")).containsEntry("status", 3).containsEntry("out_trade_no", "J1");
        assertThat(redis.hasKey("should-query-pay-p1")).isFalse();

        // The bank notify has 13 pairs, and its hmac skips the empty r5_Mp value. A BAD hmac is
        // answered with fail.
        String cyberHmac = joinHmac(MCH_ID, "p2", "10.00", "1", "100", "J2", "B1", "BT1", "2026-12-17 10:00:00", "2026-12-17 10:00:01", "ICBC");
        Object[] cyber = {"r1_MerchantNo", MCH_ID, "r2_OrderNo", "p2", "r3_Amount", "10.00", "r4_Cur", "1", "r5_Mp", "",
            "r6_Status", "100", "r7_TrxNo", "J2", "r8_BankOrderNo", "B1", "r9_BankTrxNo", "BT1", "ra_PayTime", "2026-12-17 10:00:00",
            "rb_DealTime", "2026-12-17 10:00:01", "rc_BankCode", "ICBC", "hmac", "BAD"};
        assertThat(rest.postForObject("/api/v1/payNotify/join_cyber_bank", form(cyber), String.class)).isEqualTo("fail");
        // cyber[11] is r6_Status and cyber[5] is r3_Amount. Status 101, and then 9.99 against 1000
        // cents, are each posted with a fresh valid hmac, yet p2 stays at 1.
        cyber[11] = "101";
        rest.postForObject("/api/v1/payNotify/join_cyber_bank", form(signed(cyber)), String.class);
        cyber[11] = "100";
        cyber[5] = "9.99";
        rest.postForObject("/api/v1/payNotify/join_cyber_bank", form(signed(cyber)), String.class);
        assertThat(pay("p2").get("status")).isEqualTo(1);
        cyber[5] = "10.00";
        cyber[cyber.length - 1] = cyberHmac;
        assertThat(rest.postForObject("/api/v1/payNotify/join_cyber_bank", form(cyber), String.class)).isEqualTo("success");
        assertThat(pay("p2")).containsEntry("status", 3).containsEntry("out_trade_no", "J2");

        pay("p3", "join", "o3", 1000);
        foreignMerchant();
        // cyber[1] and cyber[3] are the merchant and order number. Moving them to M2 and p3 gives
        // a valid KEY123 hmac for a merchant other than p3's, which is refused.
        cyber[1] = "M2";
        cyber[3] = "p3";
        assertThat(rest.postForObject("/api/v1/payNotify/join_cyber_bank", form(signed(cyber)), String.class)).isEqualTo("fail");
        assertThat(pay("p3").get("status")).isEqualTo(1);
    }

    @Test
    void joinRefundNotifySetsTheRefundStatus() {
        config("c1", "join", MCH_ID);
        pay("r1", "join", "o1", 1000);
        pay("r2", "join", "o1", 1000);
        // r3_RefundOrderNo names the pay row that is updated. With ra_Status 100, r1 becomes
        // status 3.
        Object[] notify = {"r1_MerchantNo", MCH_ID, "r2_OrderNo", "p1", "r3_RefundOrderNo", "r1", "r4_RefundAmount_str", "10.00",
            "r5_RefundTrxNo", "RT1", "ra_Status", "100", "hmac", joinHmac(MCH_ID, "p1", "r1", "10.00", "RT1", "100")};
        assertThat(rest.postForObject("/api/v1/refund/join", form(notify), String.class)).isEqualTo("success");
        assertThat(pay("r1").get("status")).isEqualTo(3);

        // notify[5] is the refund order number. Changing it to r2 without re-signing is answered
        // with fail.
        notify[5] = "r2";
        assertThat(rest.postForObject("/api/v1/refund/join", form(notify), String.class)).isEqualTo("fail");
        // notify[11] is ra_Status and notify[13] the hmac, re-signed for r2 with status 101.
        // Blanking notify[9], the refund trade number, still gives fail and leaves r2 at 1.
        notify[11] = "101";
        notify[13] = joinHmac(MCH_ID, "p1", "r2", "10.00", "RT1", "101");
        notify[9] = "";
        assertThat(rest.postForObject("/api/v1/refund/join", form(notify), String.class)).isEqualTo("fail");
        notify[9] = "RT1";
        assertThat(pay("r2").get("status")).isEqualTo(1);
        // With RT1 restored, status 101 is accepted and r2 becomes -1.
        assertThat(rest.postForObject("/api/v1/refund/join", form(notify), String.class)).isEqualTo("success");
        assertThat(pay("r2").get("status")).isEqualTo(-1);

        pay("r3", "join", "o1", 1000);
        foreignMerchant();
        // As with the pay notify, a refund signed for merchant M2 is refused for a pay made
        // through MCH_ID.
        notify[1] = "M2";
        notify[5] = "r3";
        assertThat(rest.postForObject("/api/v1/refund/join", form(signed(notify)), String.class)).isEqualTo("fail");
        assertThat(pay("r3").get("status")).isEqualTo(1);
    }

    @Test
    @SuppressWarnings("unchecked")
    void joinPayUrlPreparesStoresAndFlagsTheOrdersNewPay() {
        config("c1", "join", MCH_ID);
        pay("p1", "join", "o1", 1000);
        // Order type 2 with order o1 resolves to the order's NEW pay, p1. The reply also carries a
        // token under which the prepared parameters are stored.
        Map<String, Object> data = (Map<String, Object>) get("/api/v1/joinPay/getPayUrl?orderType=2&orderId=o1&frpCode=WEIXIN_GZH").get("data");
        assertThat(data).containsEntry("payId", "p1");
        Map<String, Object> stored = (Map<String, Object>) get("/api/v1/wechat/pay_request_parameter?token=" + data.get("token")).get("data");
        // The stored parameters take appId from the config's mch_app_id and keep the order id and
        // type, and pack holds the gateway's prepay id.
        assertThat(stored).containsEntry("appId", "wxapp1").containsEntry("orderId", "o1").containsEntry("orderType", 2);
        assertThat((String) stored.get("pack")).startsWith("prepay_id=");
        // getExpire returns seconds remaining, so the flag is set with a lifetime of at most 120
        // seconds.
        assertThat(redis.getExpire("should-query-pay-p1")).isBetween(1L, 120L);

        // The detail reports the NEW pay's amount and status, and shouldQuery true while the flag
        // from the call above is still set.
        assertThat((Map<String, Object>) get("/api/v1/joinPay/getPayDetail?orderType=2&orderId=o1").get("data"))
            .containsEntry("payId", "p1").containsEntry("amount", 1000).containsEntry("status", 1).containsEntry("shouldQuery", true);
        // A missing orderId and an unknown order type 9 are each refused with a message.
        assertThat(get("/api/v1/joinPay/getPayUrl?orderType=2&frpCode=WEIXIN_GZH").get("message")).isEqualTo("订单Id不能为空");
        assertThat(get("/api/v1/joinPay/getPayUrl?orderType=9&orderId=o1&frpCode=WEIXIN_GZH").get("message")).isEqualTo("订单类型错误");
    }
}
