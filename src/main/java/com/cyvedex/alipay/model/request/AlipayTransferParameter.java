/*
 * Base type for request parameters: a string map whose entries become the JSON biz content sent to
 * the gateway, plus an attached AlipayConfig holding the credentials for the call. Subclass
 * builders start from a given config or from one built out of DefaultAlipayConfig.
 */
package com.cyvedex.alipay.model.request;

import com.cyvedex.alipay.config.DefaultAlipayConfig;
import com.cyvedex.alipay.domain.AlipayConfig;
import com.cyvedex.util.SimpleJackson;

import java.util.HashMap;

public class AlipayTransferParameter extends HashMap<String, String> {
    private static final long serialVersionUID = -3972225094683903256L;

    /**
     * A new config is assembled on every call, so changing the returned object affects no other
     * parameter.
     */
    public static AlipayConfig getDefaultAlipayConfig() {
        final AlipayConfig alipayConfig = new AlipayConfig();
        alipayConfig.setAppId(DefaultAlipayConfig.getAppId());
        alipayConfig.setPrivateKey(DefaultAlipayConfig.getPrivateKey());
        alipayConfig.setAlipayPublicKey(DefaultAlipayConfig.getAlipayPublicKey());
        alipayConfig.setCompany(DefaultAlipayConfig.getCompany());
        return alipayConfig;
    }

    public String toJson() {
        return SimpleJackson.toJson(this);
    }

    private AlipayConfig alipayConfig;

    public AlipayConfig getAlipayConfig() {
        return alipayConfig;
    }

    public void setAlipayConfig(AlipayConfig alipayConfig) {
        this.alipayConfig = alipayConfig;
    }
}
