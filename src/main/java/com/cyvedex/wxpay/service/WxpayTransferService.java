/*
 * Pays out one WeChat Pay transfer. doTransfer signs the parameters with the merchant key,
 * serializes them to XML and posts them over TLS using a client certificate from a PKCS12 file,
 * returning the raw response body. transfer wraps that call: it saves the request as NEW, maps the
 * XML reply to SUCCESS or FAIL, treats any exception as UNKNOWN, and writes the final status in a
 * finally block. Saving happens only when getWxpayTransferRequestService returns a service; here
 * it returns null, and the subclass overrides it.
 */
package com.cyvedex.wxpay.service;

import com.cyvedex.util.SimpleJackson;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.domain.WxpayTransferRequest;
import com.cyvedex.wxpay.enums.WxpayTransferRequestStatus;
import com.cyvedex.wxpay.model.request.WxpayTransferRequestParameter;
import com.cyvedex.wxpay.model.response.WxpayTransferResponse;
import com.cyvedex.wxpay.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WxpayTransferService {
    private static Logger logger = LoggerFactory.getLogger(WxpayTransferService.class);

    // 使用POST方式请求微信服务器
    private static final String TRANSFERS_URL = "https://api.mch.weixin.qq.com/mmpaymkttransfers/promotion/transfers";
    /**
     * The endpoint can be overridden by wechat.pay.transfers-url; without it the constant above is
     * used.
     */
    @Value("${wechat.pay.transfers-url:" + TRANSFERS_URL + "}")
    private String transfersUrl;
    /**
     * Directory holding certificate files; each config's certPath is resolved inside it.
     */
    @Value("${wechat.pay.p12file}")
    private String p12Path;

    /**
     * Returning null turns off all persistence in transfer.
     */
    public WxpayTransferRequestService getWxpayTransferRequestService(){
        return null;
    }

    public String doTransfer(WxpayTransferRequestParameter transferParameter) throws Exception {
        WxpayConfig wxpayConfig = transferParameter.getWxpayConfig();
        // The signature is computed before it is stored under SIGN, and toXml runs after, so the
        // XML carries it.
        String sign = transferParameter.sign(wxpayConfig.getMchKey());
        transferParameter.put(WxpayTransferRequestParameter.SIGN,sign);
        String xmlParam = transferParameter.toXml();
        String mchId = transferParameter.get(WxpayTransferRequestParameter.MCH_ID);

        /** 证书 */
        KeyStore keyStore  = KeyStore.getInstance("PKCS12");
        FileInputStream instream = new FileInputStream(new File(p12Path,wxpayConfig.getCertPath()));// 放置证书的位置

        try {
            // The merchant id serves as the keystore password here and as the key password below.
            keyStore.load(instream, mchId.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            instream.close();
        }

        SSLContext sslcontext = SSLContexts.custom()
                    .loadKeyMaterial(keyStore, mchId.toCharArray())
                    .build();
        // Null protocol and cipher lists leave the TLS defaults; the hostname is still checked
        // with the default verifier.
        SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(
                    sslcontext,
                    null,
                    null,
                    SSLConnectionSocketFactory.getDefaultHostnameVerifier());

        // A new client is built per call and closed in the finally below.
        CloseableHttpClient httpclient = HttpClients.custom()
                    .setSSLSocketFactory(sslsf)
                    .build();
        String results = null;
        try {
            HttpPost httpost = new HttpPost(transfersUrl);

            httpost.addHeader("Connection", "keep-alive");
            httpost.addHeader("Accept", "*/*");
            httpost.addHeader("Content-Type","application/x-www-form-urlencoded; charset=UTF-8");
            httpost.addHeader("Host", "api.mch.weixin.qq.com");
            httpost.addHeader("X-Requested-With", "XMLHttpRequest");
            httpost.addHeader("Cache-Control", "max-age=0");
            httpost.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.0) ");
            httpost.setEntity(new StringEntity(xmlParam, "UTF-8"));

            CloseableHttpResponse response = httpclient.execute(httpost);
            try {
                    HttpEntity entity = response.getEntity();

                    results=EntityUtils.toString(entity, "UTF-8");
                    // Consuming the entity finishes reading it before the response is closed.
                    EntityUtils.consume(entity);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpclient.close();
        }

        // If an exception was caught above, results is still null here.
        return results;
    }

    public WxpayTransferRequest transfer(WxpayTransferRequestParameter transferParameter) {
            String paramJson = transferParameter.toJson();
            // Request fields are copied into the record by a JSON round trip with camel-case
            // mapping.
            WxpayTransferRequest transferRequest = SimpleJackson.toBeanByCamel(paramJson,WxpayTransferRequest.class);

            WxpayTransferRequestService service = getWxpayTransferRequestService();
            // Status starts as NEW and is reassigned per outcome; the finally block writes
            // whichever value it ends with.
            int status = WxpayTransferRequestStatus.NEW.id;
            try {
                // Inserting before the remote call means a record exists even if the call fails
                // midway; insert also gives the object the id that the later update targets.
                if (service != null) {
                transferRequest.setStatus(status);
                service.insert(transferRequest);
                }

                String xmlResponse = doTransfer(transferParameter);
                logger.info("微信单笔转账的返回参数，xmlResponse：{}",xmlResponse);
                Map<String,String> responseMap = XmlUtil.toMap(xmlResponse);
                String json = SimpleJackson.toJson(responseMap);
                WxpayTransferResponse wxpayTransferResponse = SimpleJackson.toBeanByCamel(json,WxpayTransferResponse.class);

                // Error fields are copied whether or not the transfer succeeded.
                transferRequest.setErrCode(wxpayTransferResponse.getErrCode());
                transferRequest.setErrCodeDes(wxpayTransferResponse.getErrCodeDes());

                // Payment number and time exist only on success, so they are copied only in that
                // branch.
                if (wxpayTransferResponse.isSuccess()) {
                    transferRequest.setPaymentNo(wxpayTransferResponse.getPaymentNo());
                    transferRequest.setPaymentTime(wxpayTransferResponse.getPaymentTime());
                    status = WxpayTransferRequestStatus.SUCCESS.id;
                } else {
                    status = WxpayTransferRequestStatus.FAIL.id;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one from parsing a null or malformed reply, means the
                // outcome is unknown rather than failed.
                status = WxpayTransferRequestStatus.UNKNOWN.id;
                logger.error("微信单笔转账失败异常，{}",e.getMessage());
            } finally {
                // This update runs on success, failure and exception alike, overwriting the NEW
                // row.
                if (service != null) {
                transferRequest.setStatus(status);
                service.update(transferRequest);
                }
            }
            // Without a service, status is never set on the returned record.
            return transferRequest;
    }

}
