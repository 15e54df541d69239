// Stand-in for the payment gateways (WeChat Pay, Swiftpass, Join, Alipay), which are billing services
// and are not rebuilt: one JDK-only program on a loopback port that answers what this service sends,
// computed from each request. Run: java stubs/gateway/standin/PayGatewayStandIn.java PORT [alipay.properties to write]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayGatewayStandIn {
    private final KeyPair alipayKey;
    private final HttpServer server;
    /** Alipay transfers by out_biz_no (order id, pay date, status), for the order query. */
    private final Map<String, String[]> transfers = new ConcurrentHashMap<>();

    public PayGatewayStandIn(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        alipayKey = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // WeChat and Swiftpass answers here carry no sign field, and request signs are never
        // checked. Real WeChat Pay v2 signs its XML answers and rejects a request whose sign does
        // not match.
        server.createContext("/pay/unifiedorder", e -> answer(e, "text/xml", wechatOrder(xml(body(e)))));
        // These answers come over plain HTTP with no client certificate. WeChat Pay's refund and
        // transfer APIs require the merchant certificate on the TLS connection.
        server.createContext("/secapi/pay/refund", e -> answer(e, "text/xml", wechatRefund(xml(body(e)))));
        server.createContext("/mmpaymkttransfers/promotion/transfers", e -> answer(e, "text/xml", wechatTransfer(xml(body(e)))));
        server.createContext("/pay/gateway", e -> answer(e, "text/xml", swiftpass(xml(body(e)))));
        server.createContext("/trade/uniPayApi.action", e -> answer(e, "application/json", joinOrder(form(body(e)))));
        server.createContext("/trade/refund.action", e -> answer(e, "application/json", joinRefund(form(body(e)))));
        // The request's sign is ignored here, whereas Alipay rejects a request whose sign fails to
        // verify.
        server.createContext("/gateway.do", e -> {
            Map<String, String> params = form(e.getRequestURI().getRawQuery());
            params.putAll(form(body(e)));
            answer(e, "application/json", alipay(params));
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String alipayPublicKey() {
        return Base64.getEncoder().encodeToString(alipayKey.getPublic().getEncoded());
    }

    public void stop() {
        server.stop(0);
    }

    private String wechatOrder(Map<String, String> request) {
        if (fen(request.get("total_fee")) <= 0) {
            return wechatFail(request, "INVALID_REQUEST", "total_fee must be positive");
        }
        return xml(echo(request, "appid", "mch_id", "out_trade_no", "total_fee", "trade_type"),
            "prepay_id", "wx" + id(), "nonce_str", id());
    }

    private String wechatRefund(Map<String, String> request) {
        if (fen(request.get("refund_fee")) <= 0 || fen(request.get("refund_fee")) > fen(request.get("total_fee"))) {
            return wechatFail(request, "INVALID_REQUEST", "refund_fee must be positive and not above total_fee");
        }
        return xml(echo(request, "appid", "mch_id", "out_trade_no", "out_refund_no", "total_fee", "refund_fee"),
            "refund_id", "50" + id());
    }

    private String wechatTransfer(Map<String, String> request) {
        if (fen(request.get("amount")) < 30) {
            return wechatFail(request, "AMOUNT_LIMIT", "付款金额不能小于最低限额");
        }
        return xml(echo(request, "mch_appid", "mchid", "partner_trade_no"), "payment_no", "10" + id(),
            "payment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private static String wechatFail(Map<String, String> request, String code, String description) {
        Map<String, String> answer = echo(request, "appid", "mch_id");
        answer.put("result_code", "FAIL");
        return xml(answer, "err_code", code, "err_code_des", description);
    }

    private String swiftpass(Map<String, String> request) {
        Map<String, String> answer = echo(request, "mch_id", "out_trade_no");
        answer.put("status", "0");
        String service = String.valueOf(request.get("service"));
        if (service.equals("unified.trade.refund")) {
            if (fen(request.get("refund_fee")) <= 0 || fen(request.get("refund_fee")) > fen(request.get("total_fee"))) {
                return xml(answer, "result_code", "1", "err_msg", "refund_fee must be positive and not above total_fee");
            }
            return xml(answer, "result_code", "0", "out_refund_no", request.get("out_refund_no"), "refund_id", "70" + id(),
                "refund_fee", request.get("refund_fee"));
        }
        if (!service.startsWith("pay.weixin.")) {
            return xml(answer, "status", "400", "message", "unknown service " + service);
        }
        if (fen(request.get("total_fee")) <= 0) {
            return xml(answer, "result_code", "1", "err_msg", "total_fee must be positive");
        }
        String payInfo = "{" + payInfo(request.get("sub_appid"), request.get("out_trade_no")) + "}";
        return xml(answer, "result_code", "0", "token_id", id(), "pay_info", payInfo);
    }

    private String joinOrder(Map<String, String> request) {
        BigDecimal amount = yuan(request.get("p3_Amount"));
        if (amount.signum() <= 0) {
            return "{\"ra_Code\":101,\"rb_CodeMsg\":\"p3_Amount must be positive\"}";
        }
        return "{\"ra_Code\":100,\"rb_CodeMsg\":\"success\",\"r2_OrderNo\":" + quote(request.get("p2_OrderNo"))
            + ",\"r3_Amount\":" + quote(amount.toPlainString()) + ",\"r7_TrxNo\":" + quote("10" + id())
            + ",\"rc_Result\":{" + payInfo(request.get("q7_AppId"), request.get("p2_OrderNo")) + "}}";
    }

    private String joinRefund(Map<String, String> request) {
        BigDecimal amount = yuan(request.get("p4_RefundAmount"));
        String status = amount.signum() > 0 ? "100" : "101";
        return "{\"r1_MerchantNo\":" + quote(request.get("p1_MerchantNo")) + ",\"r2_OrderNo\":" + quote(request.get("p2_OrderNo"))
            + ",\"r3_RefundOrderNo\":" + quote(request.get("p3_RefundOrderNo")) + ",\"r4_RefundAmount_str\":"
            + quote(amount.toPlainString()) + ",\"r5_RefundTrxNo\":" + quote("80" + id()) + ",\"ra_Status\":" + status
            + ",\"rb_Code\":" + quote(status) + ",\"rc_CodeMsg\":" + quote(status.equals("100") ? "success" : "p4_RefundAmount must be positive") + "}";
    }

    /** The JSAPI pay fields a client needs, signed over their own text. */
    private static String payInfo(String appId, String orderNo) {
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = id();
        String pack = "prepay_id=wx" + id();
        // The order number is appended and no merchant key is mixed in. The real JSAPI paySign
        // covers appId, nonceStr, package, signType and timeStamp plus the merchant API key.
        String paySign = md5("appId=" + appId + "&nonceStr=" + nonce + "&package=" + pack + "&signType=MD5&timeStamp=" + timeStamp + "&order=" + orderNo);
        return "\"appId\":" + quote(appId) + ",\"timeStamp\":" + quote(timeStamp) + ",\"nonceStr\":" + quote(nonce)
            + ",\"package\":" + quote(pack) + ",\"signType\":\"MD5\",\"paySign\":" + quote(paySign);
    }

    private String alipay(Map<String, String> request) {
        String method = String.valueOf(request.get("method"));
        Map<String, String> biz = json(request.get("biz_content"));
        String node;
        if (method.equals("alipay.fund.trans.toaccount.transfer")) {
            BigDecimal amount = yuan(biz.get("amount"));
            if (amount.compareTo(new BigDecimal("0.1")) < 0) {
                transfers.put(biz.get("out_biz_no"), new String[] {"2026" + id(), null, "FAIL"});
                node = "{\"code\":\"40004\",\"msg\":\"Business Failed\",\"sub_code\":\"EXCEED_LIMIT_SM_MIN_AMOUNT\",\"sub_msg\":\"单笔最低转账金额0.1元\",\"out_biz_no\":" + quote(biz.get("out_biz_no")) + "}";
            } else {
                String[] transfer = {"2026" + id(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "SUCCESS"};
                transfers.put(biz.get("out_biz_no"), transfer);
                node = "{\"code\":\"10000\",\"msg\":\"Success\",\"out_biz_no\":" + quote(biz.get("out_biz_no"))
                    + ",\"order_id\":" + quote(transfer[0]) + ",\"pay_date\":" + quote(transfer[1]) + "}";
            }
        } else if (method.equals("alipay.fund.trans.order.query")) {
            String[] transfer = transfers.get(String.valueOf(biz.get("out_biz_no")));
            node = transfer == null
                ? "{\"code\":\"40004\",\"msg\":\"Business Failed\",\"sub_code\":\"ORDER_NOT_EXIST\",\"sub_msg\":\"转账订单不存在\"}"
                : "{\"code\":\"10000\",\"msg\":\"Success\",\"status\":" + quote(transfer[2]) + ",\"out_biz_no\":" + quote(biz.get("out_biz_no"))
                    + ",\"order_id\":" + quote(transfer[0]) + ",\"pay_date\":" + quote(transfer[1]) + "}";
        } else {
            node = "{\"code\":\"40004\",\"msg\":\"Business Failed\",\"sub_code\":\"INVALID_METHOD\",\"sub_msg\":" + quote(method) + "}";
        }
        String sign;
        try {
            // This always signs with SHA256withRSA, whatever sign_type the request names. Alipay
            // signs with SHA1withRSA when sign_type is RSA.
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(alipayKey.getPrivate());
            signature.update(node.getBytes(StandardCharsets.UTF_8));
            sign = Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return "{\"" + method.replace('.', '_') + "_response\":" + node + ",\"sign\":\"" + sign + "\"}";
    }

    private static Map<String, String> echo(Map<String, String> request, String... keys) {
        Map<String, String> answer = new HashMap<>();
        answer.put("return_code", "SUCCESS");
        answer.put("return_msg", "OK");
        answer.put("result_code", "SUCCESS");
        for (String key : keys) {
            if (request.get(key) != null) {
                answer.put(key, request.get(key));
            }
        }
        return answer;
    }

    private static String xml(Map<String, String> fields, String... more) {
        for (int i = 0; i < more.length; i += 2) {
            fields.put(more[i], more[i + 1]);
        }
        StringBuilder xml = new StringBuilder("<xml>");
        fields.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return xml.append("</xml>").toString();
    }

    private static Map<String, String> xml(String body) {
        Map<String, String> map = new HashMap<>();
        Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL).matcher(body);
        while (m.find()) {
            map.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        return map;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        if (body != null && !body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    /** The string and number fields of a flat JSON object. */
    private static Map<String, String> json(String body) {
        Map<String, String> map = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-0-9.]+))").matcher(body == null ? "" : body);
        while (m.find()) {
            map.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        return map;
    }

    private static long fen(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal yuan(String value) {
        try {
            return new BigDecimal(value);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Starts on the port; with a second argument, writes there the alipay.properties of a run: an app
     * key pair made now, this stand-in's public key and its gateway URL.
     */
    public static void main(String[] args) throws Exception {
        PayGatewayStandIn standIn = new PayGatewayStandIn(Integer.parseInt(args[0]));
        if (args.length > 1) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair app = generator.generateKeyPair();
            Base64.Encoder base64 = Base64.getEncoder();
            Files.writeString(Path.of(args[1]), "pid=2088000000000000\nappid=2021000000000000\n"
                + "private_key=" + base64.encodeToString(app.getPrivate().getEncoded()) + "\n"
                + "public_key=" + base64.encodeToString(app.getPublic().getEncoded()) + "\n"
                + "alipay_public_key=" + standIn.alipayPublicKey() + "\nsign_type=RSA2\n"
                + "gateway_url=http://localhost:" + standIn.port() + "/gateway.do\n");
        }
        System.out.println("pay gateway stand-in on http://localhost:" + standIn.port());
    }
}
