/*
 * Drives the WeChat and Alipay transfer services against the HTTP gateway and checks the rows they
 * leave in pay_wxpay_transfer_request and pay_alipay_transfer_request. It also checks two pieces
 * that need no gateway: Join JSON conversion and the certificate tool's printout. The gateway
 * outcomes hinge on amounts: it refuses WeChat transfers under 30 fen and Alipay transfers under
 * 0.1 yuan. Each transfer test therefore sends one amount on each side of that floor. Alipay
 * settings are static fields of DefaultAlipayConfig, so the values set here stay for any later
 * test in the same JVM.
 */
package com.cyvedex;

import static org.assertj.core.api.Assertions.assertThat;

import com.cyvedex.alipay.config.DefaultAlipayConfig;
import com.cyvedex.alipay.domain.AlipayTransferRequest;
import com.cyvedex.alipay.model.request.AlipayTransferQueryParameter;
import com.cyvedex.alipay.model.request.AlipayTransferRequestParameter;
import com.cyvedex.alipay.service.SimpleAlipayTransferService;
import com.cyvedex.wxpay.controller.CertificateController;
import com.cyvedex.wxpay.convert.JoinPaymentConversion;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.domain.WxpayTransferRequest;
import com.cyvedex.wxpay.model.request.WxpayTransferRequestParameter;
import com.cyvedex.wxpay.model.response.JoinAccountQueryResponse;
import com.cyvedex.wxpay.model.response.JoinTransferResponse;
import com.cyvedex.wxpay.service.SimpleWxpayTransferService;
import com.cyvedex.wxpay.service.WxpayConfigService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.FileSystemUtils;

/**
 * Transfers against the gateway stand-in, Join answers and the certificate tool.
 */
class TransferAndToolTest extends PayTestSupport {
    @Autowired
    private SimpleWxpayTransferService wxpayTransferService;
    @Autowired
    private SimpleAlipayTransferService alipayTransferService;
    @Autowired
    private WxpayConfigService wxpayConfigService;

    @Test
    void wechatTransferStoresSuccessFailOrUnknown() throws Exception {
        // Writes shop1.p12 under CERT_DIR for MCH_ID and a config row c1 pointing at it. The first
        // two transfers present this certificate.
        p12(CERT_DIR.resolve("shop1.p12"), MCH_ID);
        config("c1", "wechat", MCH_ID);
        WxpayConfig config = wxpayConfigService.selectById("c1");
        // 100 fen clears the 30-fen floor, so the row gets status 1, the payment_no from the
        // answer, and a payment time.
        WxpayTransferRequest done = wxpayTransferService.transfer(WxpayTransferRequestParameter.builder(config)
            .buildTransferRequestParameter("T1", "openid1", "Ann", "100", "reward"));
        assertThat(row("SELECT * FROM pay_wxpay_transfer_request WHERE id = ?", done.getId())).containsEntry("status", 1)
            .containsEntry("partner_trade_no", "T1").containsEntry("desc", "reward").containsEntry("payment_no", done.getPaymentNo());
        assertThat(done.getPaymentTime()).isNotBlank();

        // 10 fen is below the floor, so the FAIL answer's err_code AMOUNT_LIMIT is stored with
        // status -1.
        WxpayTransferRequest refused = wxpayTransferService.transfer(WxpayTransferRequestParameter.builder(config)
            .buildTransferRequestParameter("T2", "openid1", "Ann", "10", "reward"));
        assertThat(row("SELECT * FROM pay_wxpay_transfer_request WHERE id = ?", refused.getId())).containsEntry("status", -1)
            .containsEntry("err_code", "AMOUNT_LIMIT");

        // Only this in-memory config changes, and the certificate can no longer be read. The
        // service still returns a request, and its row ends at status -2, the test's unknown case.
        config.setCertPath("missing.p12");
        WxpayTransferRequest broken = wxpayTransferService.transfer(WxpayTransferRequestParameter.builder(config)
            .buildTransferRequestParameter("T3", "openid1", "Ann", "100", "reward"));
        assertThat(row("SELECT status FROM pay_wxpay_transfer_request WHERE id = ?", broken.getId())).containsEntry("status", -2);
    }

    @Test
    void alipayTransferAndQueryKeepTheirRows() throws Exception {
        // A fresh RSA key signs the requests. The gateway public key set below is what the client
        // checks each answer's sign against.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        DefaultAlipayConfig.setAppId("2021000000000000");
        DefaultAlipayConfig.setPrivateKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
        DefaultAlipayConfig.setAlipayPublicKey(GATEWAY.alipayPublicKey());
        DefaultAlipayConfig.setGatewayUrl(gateway("/gateway.do"));
        DefaultAlipayConfig.setSignType("RSA2");

        AlipayTransferRequest done = alipayTransferService.transfer(AlipayTransferRequestParameter.builder()
            .buildTransferRequestParameter("O1", "B1", "ann@example.com", "1.00", "Ann", "reward"));
        Map<String, Object> stored = row("SELECT * FROM pay_alipay_transfer_request WHERE out_biz_no = 'B1'");
        assertThat(stored).containsEntry("status", 1).containsEntry("out_order_id", "O1").containsEntry("payee_real_name", "Ann")
            .containsEntry("order_id", done.getOrderId());
        assertThat(done.getPayDate()).isNotBlank();

        // 0.01 yuan is under the 0.1 yuan minimum, so the row gets status -1 and sub_code
        // EXCEED_LIMIT_SM_MIN_AMOUNT. The name and remark are null here.
        alipayTransferService.transfer(AlipayTransferRequestParameter.builder()
            .buildTransferRequestParameter("O2", "B2", "ann@example.com", "0.01", null, null));
        assertThat(row("SELECT * FROM pay_alipay_transfer_request WHERE out_biz_no = 'B2'")).containsEntry("status", -1)
            .containsEntry("sub_code", "EXCEED_LIMIT_SM_MIN_AMOUNT");

        // Resetting every row to 0 shows that query rewrites status from the gateway's answer. The
        // gateway still holds B1 as SUCCESS and B2 as FAIL, which gives back 1 and -1.
        jdbc.update("UPDATE pay_alipay_transfer_request SET status = 0");
        AlipayTransferRequest queried = alipayTransferService.query(AlipayTransferQueryParameter.builder()
            .buildTransferQueryParameter(null, "B1"));
        assertThat(queried.getOrderId()).isEqualTo(done.getOrderId());
        assertThat(row("SELECT status FROM pay_alipay_transfer_request WHERE out_biz_no = 'B1'")).containsEntry("status", 1);
        alipayTransferService.query(AlipayTransferQueryParameter.builder().buildTransferQueryParameter(null, "B2"));
        assertThat(row("SELECT status FROM pay_alipay_transfer_request WHERE out_biz_no = 'B2'")).containsEntry("status", -1);
        // B9 was never sent, so the gateway answers ORDER_NOT_EXIST and query gives null.
        assertThat(alipayTransferService.query(AlipayTransferQueryParameter.builder().buildTransferQueryParameter(null, "B9"))).isNull();
    }

    @Test
    void joinAnswersConvert() {
        // The top-level statusCode 2001 and the nested data.status 205 both land on the one
        // response object.
        JoinTransferResponse transfer = JoinPaymentConversion.convertJoinTransferResponse("{\"statusCode\":2001,\"message\":\"ok\","
            + "\"data\":{\"status\":205,\"errorCode\":\"0\",\"errorDesc\":\"d\",\"userNo\":\"U1\",\"merchantOrderNo\":\"M1\"}}");
        assertThat(transfer.getStatus()).isEqualTo(205);
        assertThat(transfer.getStatusCode()).isEqualTo(2001);
        assertThat(transfer.getMerchantOrderNo()).isEqualTo("M1");
        JoinAccountQueryResponse account = JoinPaymentConversion.convertJoinAccountQueryResponse("{\"statusCode\":0,"
            + "\"data\":{\"userNo\":\"U1\",\"useAbleSettAmount\":10.5,\"availableSettAmountFrozen\":0.29}}");
        // Yuan become fen: 10.5 gives 1050. For 0.29, a plain double multiply gives 28.999…, so
        // the expected 29 checks that the conversion does not truncate that way.
        assertThat(account.getUseAbleSettAmount()).isEqualTo(1050);
        assertThat(account.getAvailableSettAmountFrozen()).isEqualTo(29);
    }

    @Test
    void certificateToolPrintsTheP12AtItsPath() throws Exception {
        // The tool takes no arguments here, so the test places the keystore at the E: location it
        // expects the tool to read.
        Path dir = Path.of("E:");
        p12(dir.resolve("apiclient_cert.p12"), "<KEYSTORE_PASSWORD>");
        // The tool prints to System.out, so output is captured and the original stream is restored
        // in finally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            CertificateController.main(new String[0]);
        } finally {
            System.setOut(out);
            // Removes the E: directory made above so later runs start without it.
            FileSystemUtils.deleteRecursively(dir);
        }
        // The alias mch and a key entry must be found for the private key line to print.
        assertThat(printed.toString()).contains("keystore type=PKCS12", "alias=[mch]", "is key entry=true", "private key = ");
    }
}
