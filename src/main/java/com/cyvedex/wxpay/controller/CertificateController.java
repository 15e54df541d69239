/*
 * Takes an admin upload of a PKCS12 certificate for a payment config and checks that it opens with
 * the config's merchant id as password. It then stores the file in the configured directory, named
 * by the app's code, and records that name on the config. The steps run in order: parameter
 * checks, config lookup, trial load, app lookup, file write, config update. Most failures return
 * an error response before any later step runs. A separate main method loads a fixed local
 * keystore and prints its contents.
 */
package com.cyvedex.wxpay.controller;

import com.cyvedex.base.domain.App;
import com.cyvedex.base.service.AppService;
import com.cyvedex.util.Checker;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.service.WxpayConfigService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
public class CertificateController extends SimpleController {
    // 微信支付证书存储路径
    @Value("${wechat.pay.p12file}")
    private String p12Path;
    @Autowired
    private AppService appService;
    @Autowired
    private WxpayConfigService wxpayConfigService;

    private final Logger logger = LoggerFactory.getLogger(CertificateController.class);

    /**
     * All checks run before anything is written, and the config is updated only after the file
     * write succeeds. Lombok's SneakyThrows lets checked exceptions that the catches below don't
     * cover leave without a throws clause.
     */
    @SneakyThrows
    @PostMapping("/api/admin/v1/certificate")
    public RestResponse uploadCertificate(String wxpayConfigId,
                                          @RequestParam("file") MultipartFile file) {
        // 检查参数
        Checker.checkBlank(wxpayConfigId, "支付配置");
        // Accepts 1 to 4096 bytes, so an empty upload or one of 4097 bytes is rejected before it
        // is read.
        if (file.getSize() == 0 || file.getSize() > 4096)
            return RestResponse.error("证书上传失败：无效的证书");
        String originalFileName = file.getOriginalFilename();
        // Only the name's ending is checked, so cert.p12 passes and cert.pfx fails. The content
        // itself is tested by the keystore load below.
        if (!originalFileName.endsWith("p12")) return RestResponse.error("证书上传失败：无效的证书");

        // 查询商户配置，将证书和商户关联
        String appId = getAppId();
        // The lookup takes both the config id and the current app id. A null result stops here
        // with nothing written.
        WxpayConfig payConfig = wxpayConfigService.selectById(wxpayConfigId, appId);
        if (payConfig == null) return RestResponse.error("该支付配置不存在，上传证书失败");

        // 测试证书的合法性
        // The upload is loaded before it is stored, so a bad file never replaces a stored certificate.
        try(InputStream in = file.getInputStream()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            // The merchant id serves as the keystore password. A load that fails means the file or
            // the id does not match, and neither the file nor the config is changed.
            String keyStorePassword = payConfig.getMchId();
            char[] keyStorePasswordArray = keyStorePassword.toCharArray();

            // load reads the whole stream and checks it against the password. Try-with-resources
            // closes the stream whichever branch follows.
            ks.load(in, keyStorePasswordArray);
            logger.error("key store type:{}", ks.getType());
        } catch (FileNotFoundException e) {
            return RestResponse.error("证书转存失败");
        } catch (IOException e) {
            // KeyStore.load throws IOException for a wrong password or malformed data, so a
            // certificate that doesn't match the merchant id lands here.
            return RestResponse.error("证书不合法，请检查该证书是否和商户匹配！");
        } catch (KeyStoreException e) {

        } catch (NoSuchAlgorithmException e) {
            return RestResponse.error("证书不合法，请检查该证书是否和商户匹配！");
        } catch (CertificateException e) {
            return RestResponse.error("证书不合法，请检查该证书是否和商户匹配！");
        }

        // 查询客户
        App app = appService.selectByAppId(appId);
        // 保存证书
        String p12FileName  =  app.getCode() + ".p12";

        // With wechat.pay.p12file set to /data/cert on Linux, the path is /data/cert/shop1.p12.
        String p12FilePath = p12Path + File.separator + p12FileName;

        File targetFile = new File(p12FilePath);
        // 建目录
        if (!targetFile.getParentFile().exists())  targetFile.getParentFile().mkdirs();
        // 建文件
        try {
            // createNewFile returns false without throwing when the file already exists, so a
            // re-upload carries on to the write.
            targetFile.createNewFile();
        } catch (IOException e) {
            return RestResponse.error("创建证书文件失败");
        }
        // 存文件
        try {
            file.transferTo(targetFile);
        } catch (IOException e) {
            return RestResponse.error("上传证书失败，请稍后再试");
        }
        //修改商户信息
        wxpayConfigService.updateCertPath(p12FileName, wxpayConfigId);

        // 返回成功
        return RestResponse.success("上传证书成功！");
    }


    /**
     * Loads a PKCS12 file from a fixed local path and prints the store type and the first alias's
     * entries. The upload endpoint doesn't call it.
     */
    public static void main(String[] args) {
        System.out.println(File.separator);
        String KEYSTORE_FILE= "E:/apiclient_cert.p12";
        String KEYSTORE_PASSWORD= "<KEYSTORE_PASSWORD>";

        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream(KEYSTORE_FILE);
            char[] nPassword = null;
            // A null or blank password becomes a null array, which KeyStore.load accepts but then
            // skips its integrity check.
            if((KEYSTORE_PASSWORD == null) || KEYSTORE_PASSWORD.trim().equals(""))
            {
                nPassword = null;

            }
            else
            {
                nPassword = KEYSTORE_PASSWORD.toCharArray();

            }
            ks.load(in, nPassword);
            in.close();
            System.out.println("keystore type="+ks.getType());
            // We need the alias to get keys.
            Enumeration<String> aliases = ks.aliases();
            String keyAlias = null;
            // Only the first alias is read. With none, keyAlias stays null for the lookups below.
            if (aliases.hasMoreElements())// we are just getting the first field
            {

                keyAlias = aliases.nextElement();
                System.out.println("alias=[" + keyAlias + "]");
            }
            // Now once we know the alias, we could get the keys.
            System.out.println("is key entry=" + ks.isKeyEntry(keyAlias));
            // The key is read with the store's own password, so this expects the entry to share
            // it.
            PrivateKey prikey = (PrivateKey) ks.getKey(keyAlias, nPassword);
            Certificate cert = ks.getCertificate(keyAlias);
            PublicKey pubkey = cert.getPublicKey();

            System.out.println("cert class = " + cert.getClass().getName());
            System.out.println("cert = " + cert);
            System.out.println("public key = " + pubkey);
            System.out.println("private key = " + prikey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
