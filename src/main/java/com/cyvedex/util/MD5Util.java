package com.cyvedex.util;

import com.cyvedex.wxpay.util.SwiftpassSignUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;

/**
 * The MD5 signatures the pay gateways use.
 */
public class MD5Util {

    /**
     * Lower-case hex MD5 of the text in the given charset.
     */
    public static String MD5Encode(String text, String charset) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return Hex.encodeHexString(md5.digest(text.getBytes(Charset.forName(charset))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Upper-case MD5 of the text followed by the key text (such as "&key=...").
     */
    public static String sign(String text, String key, String charset) {
        return MD5Encode(text + key, charset).toUpperCase();
    }

    /**
     * The WeChat sign: the non-empty fields but sign, sorted by name as k=v&k=v, then "&key=" and the key.
     */
    public static String createSignByMap(Map<String, String> params, String key) {
        StringBuilder buf = new StringBuilder();
        SwiftpassSignUtil.buildPayParams(buf, SwiftpassSignUtil.paraFilter(params), false);
        return sign(buf.toString(), "&key=" + key, "UTF-8");
    }

    /**
     * The Join hmac: the non-blank values in the map's order, then the key, MD5 in upper case.
     */
    public static String createSignByMapForJoin(Map<String, String> params, String key) {
        StringBuilder buf = new StringBuilder();
        params.values().stream().filter(StringUtil::isNotBlank).forEach(buf::append);
        return sign(buf.toString(), key, "UTF-8");
    }
}
