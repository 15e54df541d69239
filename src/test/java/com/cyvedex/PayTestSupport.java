/*
 * Base class for the tests: one Spring Boot context on a random port, plus a gateway server and a
 * temporary certificate directory created once in the static block and fed into the app's
 * properties. Before each test, every table is truncated and re-seeded with three gateway rows
 * that point at that server and with app app1, whose code is shop1. The helpers insert merchant
 * configs and NEW pays with fixed values, send requests as app1, build forms, and make PKCS12
 * stores with the JDK's keytool.
 */
package com.cyvedex;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;

import standin.PayGatewayStandIn;

/**
 * The service on a random port against MariaDB and Redis, the gateways' stand-in on another, and a
 * database emptied before each test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class PayTestSupport {
    protected static final PayGatewayStandIn GATEWAY;
    protected static final Path CERT_DIR;
    /**
     * Pays inserted by pay() always name this merchant, and the certificate tests use it as the
     * store password.
     */
    protected static final String MCH_ID = "1900000109";

    static {
        try {
            GATEWAY = new PayGatewayStandIn(0);
            CERT_DIR = Files.createTempDirectory("cert");
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so wrapping the failure makes
            // the class fail to initialize instead.
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected TestRestTemplate rest;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        // The trailing slash lets the service append a file name such as shop1.p12 directly.
        registry.add("wechat.pay.p12file", () -> CERT_DIR + "/");
        registry.add("wechat.pay.transfers-url", () -> gateway("/mmpaymkttransfers/promotion/transfers"));
    }

    protected static String gateway(String path) {
        // Every gateway URL points at the local server on its reported port.
        return "http://localhost:" + GATEWAY.port() + path;
    }

    @BeforeEach
    void emptyDatabase() {
        // Truncation also resets table contents that previous tests or the service left behind.
        // Names are backtick-quoted for MariaDB.
        for (String table : jdbc.queryForList("SHOW TABLES", String.class)) {
            jdbc.execute("TRUNCATE TABLE `" + table + "`");
        }
        // The seed order is wechat, swiftpass and join. swiftpass has no refund gateway, so its
        // value is NULL.
        jdbc.update("INSERT INTO pay_gate_way (code, order_gate_way, refund_gate_way) VALUES (?, ?, ?), (?, ?, NULL), (?, ?, ?)",
            "wechat", gateway("/pay/unifiedorder"), gateway("/secapi/pay/refund"), "swiftpass", gateway("/pay/gateway"),
            "join", gateway("/trade/uniPayApi.action"), gateway("/trade/refund.action"));
        // The code shop1 matches the cert_path that config() writes and the file name a
        // certificate upload produces.
        jdbc.update("INSERT INTO app (id, code) VALUES ('app1', 'shop1')");
    }

    /**
     * A merchant config of app1 (official account type), key KEY123.
     */
    protected void config(String id, String code, String mchId) {
        // Every config is type 1, default, with sort 1, poundage_rate 6000, min_poundage 1 and
        // cert_path shop1.p12. Its key KEY123 is the one the tests sign with.
        jdbc.update("INSERT INTO pay_wxpay_config (id, code, company, mch_app_id, mch_id, mch_key, mch_type, app_id, create_time,"
            + " is_default, sort_number, poundage_rate, min_poundage, cert_path) VALUES (?, ?, 'Co', 'wxapp1', ?, 'KEY123', 1, 'app1',"
            + " now(), 1, 1, 6000, 1, 'shop1.p12')", id, code, mchId);
    }

    /**
     * A NEW online cash pay of app1 through merchant MCH_ID, order type 2 (商城).
     */
    protected void pay(String id, String channel, String orderId, int amount) {
        // The row is status 1, scene 1, cash, order type 2 and poundage 0. Its merchant is always
        // MCH_ID, whatever merchant the configs name.
        jdbc.update("INSERT INTO pay (id, app_id, create_time, member_id, way, channel, cash, currency, status, scene, order_type,"
            + " order_id, order_title, amount, poundage, merchant_id, merchant_type) VALUES (?, 'app1', now(), 'm1', 'online', ?, 1,"
            + " 1, 1, 1, 2, ?, 'Book', ?, 0, ?, 1)", id, channel, orderId, amount, MCH_ID);
    }

    protected Map<String, Object> row(String sql, Object... args) {
        // queryForMap throws unless the query returns exactly one row, so callers must select a
        // single row.
        return jdbc.queryForMap(sql, args);
    }

    /**
     * A PKCS12 store made with the JDK's keytool; password and key password are the same.
     */
    protected static File p12(Path file, String password) throws Exception {
        // Any old store is deleted first so each call makes a fresh one with the given password.
        Files.deleteIfExists(file);
        Files.createDirectories(file.getParent());
        // keytool is taken from the running JDK's java.home. Its output goes to the test console.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "mch",
            "-keyalg", "RSA", "-dname", "CN=test", "-storetype", "PKCS12", "-keystore", file.toString(),
            "-storepass", password, "-keypass", password).inheritIO().start();
        // A non-zero exit stops the test here rather than uploading a missing or partial file.
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        return file.toFile();
    }

    protected HttpEntity<Object> asApp(Object body) {
        HttpHeaders headers = new HttpHeaders();
        // The service reads the caller's app from this header, which is why rows written through
        // endpoints carry app_id app1.
        headers.set("appId", "app1");
        return new HttpEntity<>(body, headers);
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> get(String url) {
        // The JSON body is read as a plain Map, so nested objects arrive as maps and lists and
        // numbers as Integer.
        return rest.exchange(url, HttpMethod.GET, asApp(null), Map.class).getBody();
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> post(String url, Object body) {
        return rest.exchange(url, HttpMethod.POST, asApp(body), Map.class).getBody();
    }

    protected static LinkedMultiValueMap<String, Object> form(Object... pairs) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The arguments alternate name and value, so an odd count throws at pairs[i + 1]. The
        // linked map keeps insertion order. Spring sends a map with a Resource value as multipart
        // and one with only strings as an ordinary form.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add((String) pairs[i], pairs[i + 1]);
        }
        return form;
    }
}
