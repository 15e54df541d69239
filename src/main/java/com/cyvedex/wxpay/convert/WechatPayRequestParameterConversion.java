/*
 * Builds WechatPayRequestParameter records from three sources: a payInfo JSON produced elsewhere,
 * locally generated values signed with an app key, or a join-payment gateway reply. Each builder
 * stamps the current time as createTime. In fromPayInfoJson the caller supplies the id; the other
 * builders use a fresh UUID. wrap then attaches the order id, order type and return URL to any of
 * these records.
 */
package com.cyvedex.wxpay.convert;

import com.alibaba.fastjson.JSONObject;
import com.cyvedex.util.IntegerUtil;
import com.cyvedex.util.MD5Util;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.exception.PayException;
import com.cyvedex.wxpay.util.WechatPaySupport;

import java.util.Date;
import java.util.TreeMap;

public class WechatPayRequestParameterConversion {
  
    /**
     * 从微信支付参数中生成对象
     * @param payInfoJson 微信支付参数
     * @param tokenId 支付参数的ID
     * @return 微信支付的支付参数
     */
    public static WechatPayRequestParameter fromPayInfoJson(JSONObject payInfoJson, String tokenId) {
        // Keys are read under the names nonceStr and package and mapped onto differently named
        // setters; a missing key leaves its field null.
        String nonceString = payInfoJson.getString("nonceStr");
        String timeStamp = payInfoJson.getString("timeStamp");
        String pack = payInfoJson.getString("package");
        String paySign = payInfoJson.getString("paySign");
        String signType = payInfoJson.getString("signType");
        String appId = payInfoJson.getString("appId");
        WechatPayRequestParameter wechatPayParameter = new WechatPayRequestParameter();
        wechatPayParameter.setId(tokenId);
        wechatPayParameter.setAppId(appId);
        wechatPayParameter.setCreateTime(new Date());
        wechatPayParameter.setNonceString(nonceString);
        wechatPayParameter.setPack(pack);
        wechatPayParameter.setSignType(signType);
        wechatPayParameter.setTimeStamp(timeStamp);
        wechatPayParameter.setPaySign(paySign);
        return wechatPayParameter;
    }

    /**
     * 根据参数生成支付参数，并用appKey签名
     */
    public static WechatPayRequestParameter fromWechatMap(String appId, String packageValue, String signType, String appKey) {
        WechatPayRequestParameter wechatPayParameter = new WechatPayRequestParameter();
        wechatPayParameter.setId(SequenceUtil.createUuid());
        wechatPayParameter.setAppId(appId);
        wechatPayParameter.setCreateTime(new Date());
        // The nonce and timestamp are generated once and kept in locals because the same values
        // must go both into the object and into the signed map below.
        String nonceString = WechatPaySupport.createNonceString();
        wechatPayParameter.setNonceString(nonceString);
        wechatPayParameter.setPack(packageValue);
        wechatPayParameter.setSignType(signType);
        String timeStamp = WechatPaySupport.getSecondTimeStamp();
        wechatPayParameter.setTimeStamp(timeStamp);

        // TreeMap keeps keys sorted, so the signature input is ordered appId, nonceStr, package,
        // signType, timeStamp regardless of insertion order.
        TreeMap<String, String> packageParams = new TreeMap<String, String>();
        packageParams.put("appId", appId);
        packageParams.put("timeStamp", timeStamp);
        packageParams.put("nonceStr", nonceString);
        packageParams.put("package", packageValue);
        packageParams.put("signType", signType);
        String paySign = MD5Util.createSignByMap(packageParams, appKey);
        wechatPayParameter.setPaySign(paySign);

        return wechatPayParameter;
    }


    public static WechatPayRequestParameter fromJoinUniPay(String result) {
        JSONObject resultJson = JSONObject.parseObject(result);

        Integer raCode = resultJson.getInteger("ra_Code");

        // ra_Code 不为 100 表示请求失败
        if(!IntegerUtil.equals(raCode, 100)) {
            // On failure, the gateway's rb_CodeMsg text becomes the PayException message and no
            // parameter object is built.
            String errorMessage = resultJson.getString("rb_CodeMsg");
            throw PayException.requestFail(errorMessage);
        }
        // On success the payment fields sit under rc_Result and are copied as they are, paySign
        // included, with no local signing.
        JSONObject rcResultJson = resultJson.getJSONObject("rc_Result");

        WechatPayRequestParameter wechatPayParameter = new WechatPayRequestParameter();
        wechatPayParameter.setId(SequenceUtil.createUuid());
        wechatPayParameter.setAppId(rcResultJson.getString("appId"));
        wechatPayParameter.setCreateTime(new Date());
        wechatPayParameter.setNonceString(rcResultJson.getString("nonceStr"));
        wechatPayParameter.setPack(rcResultJson.getString("package"));
        wechatPayParameter.setSignType(rcResultJson.getString("signType"));
        wechatPayParameter.setTimeStamp(rcResultJson.getString("timeStamp"));

        wechatPayParameter.setPaySign(rcResultJson.getString("paySign"));
        return wechatPayParameter;
    }

    /**
     * Mutates and returns the same instance, so it can be applied inline to any builder's output.
     */
    public static WechatPayRequestParameter wrap(WechatPayRequestParameter parameter, String orderId, int orderType, String payReturnUrl) {
        parameter.setOrderId(orderId);
        parameter.setOrderType(orderType);
        parameter.setPayReturnUrl(payReturnUrl);
        return parameter;
    }
}
