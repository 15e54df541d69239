/*
 * Holds Alipay settings in static fields, filled once from a properties file by init, which the
 * static initializer runs with alipay.properties as soon as the class is first used. Every getter
 * and setter reads or writes those shared static fields, so a setter changes the value for all
 * callers in the process. Only pid, appId, the three keys, the sign type and the gateway URL come
 * from the file. Notify URL, return URL and company stay null until a setter fills them, and
 * charset and format keep their defaults.
 */
package com.cyvedex.alipay.config;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * 	将支付宝支付的配置参数写入到配置文件中，如果有需要可自行修改写入到数据库或者其他
 */
public class DefaultAlipayConfig{

    /**
     * Loaded configuration; a non-null value marks init as done, so later init calls return
     * without reading anything.
     */
    private static Configuration config;

    private static String pid;

    // 商户appid
    private static String appId;

    // 私钥 pkcs8格式
    private static String privateKey;

    // 公钥
    private static String publicKey;

    // 服务器异步通知页面路径,联网上线后需修改为有效地址，请以http或https开头的完整路径
    private static String notifyUrl;

    // 页面跳转同步通知页面路径，需http://格式的完整路径，不能加?id=123这类自定义参数
    private static String returnUrl;

    // 支付宝网关
    private static String gatewayUrl;

    // 字符编码格式
    private static String charset = "UTF-8";

    // 返回格式
    private static String format = "json";

    // 支付宝公钥
    private static String alipayPublicKey;

    // RSA2
    private static String signType = "RSA2";

    /**
     * Not read by init; only setCompany gives it a value.
     */
    private static String company;

    static{
        // If init throws here, the class fails to initialize and every later use of it fails as
        // well.
        init("alipay.properties");
    }

    /**
     * Synchronized so that concurrent first calls load the file only once; while config is set, a
     * second call does nothing, even with a different path.
     */
    public static synchronized void init(String filePath){
        if(config != null){
            return;
        }
        
        // A ConfigurationException is only printed; config then stays null, and the check below
        // turns that into an IllegalStateException naming the path.
        try {
            config = new PropertiesConfiguration(filePath);
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
        if(config == null){
            throw new IllegalStateException("can`t find file by path:" + filePath);
        }

        pid = config.getString("pid");

        appId = config.getString("appid");

        privateKey = config.getString("private_key");

        publicKey = config.getString("public_key");

        alipayPublicKey = config.getString("alipay_public_key");

        // Replaces the RSA2 default with the file's sign_type value.
        signType = config.getString("sign_type");

        gatewayUrl = config.getString("gateway_url");
    }

    public DefaultAlipayConfig(){

    }

    /**
     * Returns the same field as getConfig.
     */
    public static Configuration getconfig() {
        return config;
    }

    /**
     * Like setConfig, this swaps the stored configuration but does not re-read the other fields;
     * setting it to null lets a later init call load a file again.
     */
    public static void setconfig(Configuration config) {
        DefaultAlipayConfig.config = config;
    }

    public static String getPid() {
        return pid;
    }
    public static void setPid(String pid) {
        DefaultAlipayConfig.pid = pid;
    }
    public static String getAppId() {
        return appId;
    }
    public static void setAppId(String appId) {
        DefaultAlipayConfig.appId = appId;
    }
    public static String getPrivateKey() {
        return privateKey;
    }
    public static void setPrivateKey(String privateKey) {
        DefaultAlipayConfig.privateKey = privateKey;
    }
    public static String getPublicKey() {
        return publicKey;
    }
    public static void setPublicKey(String publicKey) {
        DefaultAlipayConfig.publicKey = publicKey;
    }
    public static String getNotifyUrl() {
        return notifyUrl;
    }
    public static void setNotifyUrl(String notifyUrl) {
        DefaultAlipayConfig.notifyUrl = notifyUrl;
    }
    public static String getReturnUrl() {
        return returnUrl;
    }
    public static void setReturnUrl(String returnUrl) {
        DefaultAlipayConfig.returnUrl = returnUrl;
    }
    public static String getGatewayUrl() {
        return gatewayUrl;
    }
    public static void setGatewayUrl(String gatewayUrl) {
        DefaultAlipayConfig.gatewayUrl = gatewayUrl;
    }
    public static String getCharset() {
        return charset;
    }
    public static void setCharset(String charset) {
        DefaultAlipayConfig.charset = charset;
    }
    public static String getFormat() {
        return format;
    }
    public static void setFormat(String format) {
        DefaultAlipayConfig.format = format;
    }
    public static String getAlipayPublicKey() {
        return alipayPublicKey;
    }
    public static void setAlipayPublicKey(String alipayPublicKey) {
        DefaultAlipayConfig.alipayPublicKey = alipayPublicKey;
    }
    public static String getSignType() {
        return signType;
    }
    public static void setSignType(String signType) {
        DefaultAlipayConfig.signType = signType;
    }

    public static Configuration getConfig() {
        return config;
    }

    public static void setConfig(Configuration config) {
        DefaultAlipayConfig.config = config;
    }

    public static String getCompany() {
        return company;
    }

    public static void setCompany(String company) {
        DefaultAlipayConfig.company = company;
    }
}
