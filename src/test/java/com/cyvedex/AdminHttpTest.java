/*
 * Drives the admin pages, certificate upload, bank list and pay-parameter endpoints through the
 * running service, then checks both the JSON body and the rows left in the database. Each test
 * starts from the database that PayTestSupport empties and re-seeds, with the three gateway rows
 * and app app1. Every get and post sends the appId header app1, so records written through the
 * endpoints belong to app1. The tests prove app scoping by moving rows to app2 with direct SQL and
 * then showing that app1's requests no longer reach or change them.
 */
package com.cyvedex;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Start, admin pages, certificate upload, bank list and pay parameters, over HTTP.
 */
class AdminHttpTest extends PayTestSupport {

    @Test
    void startCreatesSchemaOnNewDatabase() {
        // SHOW TABLES lists the current schema's tables. The schema must already exist once the
        // context is up, because the per-test setup only truncates and never creates.
        assertThat(jdbc.queryForList("SHOW TABLES", String.class)).contains("pay", "pay_gate_way", "member", "wx_app");
    }

    @Test
    @SuppressWarnings("unchecked")
    void alipayConfigSaveInsertsUpdatesAndRefusesAnotherAppsRecord() {
        // A save without an id inserts a new record. The returned data carries the generated id,
        // the applicationId taken from the appId header (app1) and a createTime set by the server.
        Map<String, Object> saved = (Map<String, Object>) post("/api/admin/v1/alipayConfig/save", Map.of("company", "C1")).get("data");
        String id = (String) saved.get("id");
        assertThat(id).isNotBlank();
        assertThat(saved.get("applicationId")).isEqualTo("app1");
        assertThat(saved.get("createTime")).isNotNull();

        // A save with an existing id updates that record instead of adding one, so the count below
        // stays at 1.
        post("/api/admin/v1/alipayConfig/save", Map.of("id", id, "company", "C2"));
        assertThat(((Map<String, Object>) get("/api/admin/v1/alipayConfig/get?id=" + id).get("data")).get("company")).isEqualTo("C2");
        assertThat(jdbc.queryForObject("SELECT count(*) FROM pay_alipay_config", Integer.class)).isEqualTo(1);

        // After the row is moved to app2, an app1 save naming its id must leave it alone, so its
        // company stays C2 rather than becoming C3.
        jdbc.update("UPDATE pay_alipay_config SET application_id = 'app2'");
        post("/api/admin/v1/alipayConfig/save", Map.of("id", id, "company", "C3"));
        assertThat(row("SELECT company FROM pay_alipay_config").get("company")).isEqualTo("C2");
    }

    @Test
    @SuppressWarnings("unchecked")
    void wxpayConfigInsertTakesTheAppsWxAppAndPagesUpdatesDeletes() {
        // No wx_app row exists for app1 yet, so the insert is refused with a message and returns
        // no data.
        Map<String, Object> refused = post("/api/admin/v1/wxpayConfig/insert", form("mchId", "M1", "mchKey", "K", "company", "Co"));
        assertThat(refused.get("message")).isEqualTo("您的账户暂无权限开通微信支付，请联系客服。");

        // This wx_app row, with service_type 2 and wx_app_id wxapp1, is what the insert below
        // copies into the new config.
        jdbc.update("INSERT INTO wx_app (id, app_id, wx_app_id, service_type) VALUES ('w1', 'app1', 'wxapp1', 2)");
        // A 33-character mchId fails the length check before anything is stored.
        assertThat(post("/api/admin/v1/wxpayConfig/insert", form("mchId", "M".repeat(33), "mchKey", "K", "company", "Co"))
            .get("message")).isEqualTo("商户号长度不能超过32");
        Map<String, Object> inserted = (Map<String, Object>) post("/api/admin/v1/wxpayConfig/insert",
            form("code", "wechat", "mchId", "M1", "mchKey", "K", "company", "Co")).get("data");
        // The form sends no mchType or mchAppId, so type 2 and wxapp1 can only have come from
        // app1's wx_app row.
        assertThat(inserted).containsEntry("mchType", 2).containsEntry("mchAppId", "wxapp1");
        String id = (String) inserted.get("id");
        // The second config is moved to app2 so that page, update and delete must each ignore it.
        config("other", "wechat", "M9");
        jdbc.update("UPDATE pay_wxpay_config SET app_id = 'app2' WHERE id = 'other'");

        Map<String, Object> page = (Map<String, Object>) get("/api/admin/v1/wxpayConfig/page").get("data");
        List<Map<String, Object>> list = (List<Map<String, Object>>) page.get("list");
        // The page holds only app1's record, and its mchTypeName label is derived from type 2. The
        // total counts only that record.
        assertThat(list).singleElement().satisfies(c -> assertThat(c).containsEntry("id", id).containsEntry("mchTypeName", "小程序"));
        assertThat(page.get("total")).isEqualTo(1);

        post("/api/admin/v1/wxpayConfig/update", form("id", id, "mchId", "M2", "mchKey", "K2", "company", "Co2"));
        assertThat(((Map<String, Object>) get("/api/admin/v1/wxpayConfig/get?id=" + id).get("data"))).containsEntry("mchKey", "K2");
        // Deleting app2's record from app1 reports it as missing, and that row survives; it is the
        // single row counted after app1's own delete.
        assertThat(post("/api/admin/v1/wxpayConfig/delete", form("id", "other")).get("message")).isEqualTo("该支付配置不存在或已被删除");
        post("/api/admin/v1/wxpayConfig/delete", form("id", id));
        assertThat(jdbc.queryForObject("SELECT count(*) FROM pay_wxpay_config", Integer.class)).isEqualTo(1);

        // A save naming an id that does not exist still inserts a record under that id, taking
        // app_id from the header.
        post("/api/admin/v1/wxpayConfig/save", Map.of("id", "new1", "mchId", "M3", "mchType", 1));
        assertThat(row("SELECT app_id FROM pay_wxpay_config WHERE id = 'new1'").get("app_id")).isEqualTo("app1");
    }

    @Test
    void certificateUploadStoresTheP12WhosePasswordIsTheMchId() throws Exception {
        config("c1", "wechat", MCH_ID);
        // cert_path is cleared so the later assertion shows that only a valid upload sets it.
        jdbc.update("UPDATE pay_wxpay_config SET cert_path = NULL");
        // This store's password is other1, not the merchant id, so it is rejected and cert_path
        // stays null.
        FileSystemResource wrong = new FileSystemResource(p12(CERT_DIR.resolve("upload/wrong.p12"), "other1"));
        assertThat(post("/api/admin/v1/certificate", form("wxpayConfigId", "c1", "file", wrong)).get("message"))
            .isEqualTo("证书不合法，请检查该证书是否和商户匹配！");
        assertThat(row("SELECT cert_path FROM pay_wxpay_config").get("cert_path")).isNull();
        // A plain text file is not a key store and gets a different refusal message.
        Files.writeString(CERT_DIR.resolve("upload/cert.txt"), "x");
        assertThat(post("/api/admin/v1/certificate", form("wxpayConfigId", "c1", "file",
            new FileSystemResource(CERT_DIR.resolve("upload/cert.txt")))).get("message")).isEqualTo("证书上传失败：无效的证书");

        // A store whose password equals MCH_ID is accepted. It is saved in CERT_DIR as shop1.p12,
        // matching app1's code shop1, and that name is written to cert_path.
        FileSystemResource right = new FileSystemResource(p12(CERT_DIR.resolve("upload/right.p12"), MCH_ID));
        assertThat(post("/api/admin/v1/certificate", form("wxpayConfigId", "c1", "file", right)).get("data")).isEqualTo("上传证书成功！");
        assertThat(row("SELECT cert_path FROM pay_wxpay_config").get("cert_path")).isEqualTo("shop1.p12");
        assertThat(CERT_DIR.resolve("shop1.p12")).hasSameBinaryContentAs(right.getFile().toPath());
        // A later rejected upload leaves the stored file byte-for-byte unchanged.
        post("/api/admin/v1/certificate", form("wxpayConfigId", "c1", "file", wrong));
        assertThat(CERT_DIR.resolve("shop1.p12")).hasSameBinaryContentAs(right.getFile().toPath());
    }

    @Test
    @SuppressWarnings("unchecked")
    void adminPayListFiltersJoinsMembersAndExports() throws Exception {
        // p1 is 1234 cents on wechat. p2 is 500 cents on join, with title Pen and an older create
        // time, so the filters below can exclude it.
        pay("p1", "wechat", "o1", 1234);
        pay("p2", "join", "o2", 500);
        jdbc.update("UPDATE pay SET order_title = 'Pen', create_time = '2020-01-01 00:00:00' WHERE id = 'p2'");
        jdbc.update("INSERT INTO member (id, appellation, mobile) VALUES ('m1', 'Ann', '13800000000')");

        // The v1 page with no filters returns both pays.
        assertThat((List<?>) ((Map<String, Object>) get("/api/admin/v1/pay/page").get("data")).get("list")).hasSize(2);
        // Both pays have status 1 and scene 1. The partial title oo matches Book but not Pen, and
        // the start time excludes p2's older create time, which leaves only p1. The mobile filter
        // reaches the member table.
        String query = "?status=1&scene=1&mobile=13800000000&orderTitle=oo&startCreateTime=2021-01-01 00:00:00";
        List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) get("/api/admin/v1.1/pay/page" + query)
            .get("data")).get("list");
        // The v1.1 row joins the pay's member_id to member m1 for the name. It renders 1234 cents
        // as 12.34 and turns status, order type 2 and channel into labels.
        assertThat(list).singleElement().satisfies(r -> assertThat(r).containsEntry("appellation", "Ann")
            .containsEntry("amountYuan", "12.34").containsEntry("status", "新建").containsEntry("orderType", "商城")
            .containsEntry("channel", "微信"));

        // The export takes the same query string and returns an .xls workbook as an attachment.
        ResponseEntity<byte[]> export = rest.exchange("/api/admin/v1.1/pay/export" + query, HttpMethod.GET, asApp(null), byte[].class);
        assertThat(export.getHeaders().getContentDisposition().getFilename()).isEqualTo("订单列表.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(export.getBody()))) {
            Sheet sheet = book.getSheet("订单列表");
            // A last row number of 1 means a header row 0 and one data row. Column 0 holds the
            // order title and column 7 the member name.
            assertThat(sheet.getLastRowNum()).isEqualTo(1);
            assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("Book");
            assertThat(sheet.getRow(1).getCell(7).getStringCellValue()).isEqualTo("Ann");
        }

        // Scene 0 and a 13th month are each refused with their own message instead of being
        // ignored.
        assertThat(get("/api/admin/v1.1/pay/page?scene=0").get("message")).isEqualTo("非法的场景值");
        assertThat(get("/api/admin/v1.1/pay/page?endCreateTime=2021-13-01").get("message")).isEqualTo("错误的结束时间");
    }

    @Test
    @SuppressWarnings("unchecked")
    void bankListIsTheChannelsBanksBySortNumber() {
        // Two banks are on join, with sort numbers 2 and 1. The wechat bank must not appear in the
        // join list.
        jdbc.update("INSERT INTO pay_bank (id, channel, name, sort_number) VALUES ('b1', 'join', 'B', 2), ('b2', 'join', 'A', 1),"
            + " ('b3', 'wechat', 'C', 0)");
        List<Map<String, Object>> banks = (List<Map<String, Object>>) post("/api/v1/bank/list?channel=join", null).get("data");
        // Only the requested channel's banks come back, in ascending sort_number: A (1) before B
        // (2).
        assertThat(banks).extracting(b -> b.get("name")).containsExactly("A", "B");
        // A channel of a single space counts as empty and is refused.
        assertThat(post("/api/v1/bank/list?channel= ", null).get("message")).isEqualTo("支付渠道不能为空");
    }

    @Test
    @SuppressWarnings("unchecked")
    void payParametersAreServedByIdAndByToken() {
        jdbc.update("INSERT INTO wechat_pay_request_parameter (id, app_id, pack) VALUES ('t1', 'wx1', 'prepay_id=1')");
        // The same stored row is served by id on one path and by token on the other, where the
        // token is the row's id.
        assertThat((Map<String, Object>) get("/api/v1/wechat_pay_parameter?id=t1").get("data")).containsEntry("pack", "prepay_id=1");
        assertThat((Map<String, Object>) get("/api/v1/wechat/pay_request_parameter?token=t1").get("data")).containsEntry("appId", "wx1");
        assertThat(get("/api/v1/wechat/pay_request_parameter?token=t2").get("message")).isEqualTo("微信支付参数不存在");
    }
}
