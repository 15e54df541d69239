/*
 * Builds the biz content for a transfer query: a builder attaches the config, then
 * buildTransferQueryParameter fills the map and returns the same instance for chaining.
 */
package com.cyvedex.alipay.model.request;

import com.cyvedex.alipay.domain.AlipayConfig;

public class AlipayTransferQueryParameter extends AlipayTransferParameter {
    private static final long serialVersionUID = -6702682263575038360L;
    public static final String OUT_BIZ_NO = "out_biz_no";
    public static final String ORDER_ID = "order_id";

    public static AlipayTransferQueryParameter builder() {
        return builder(getDefaultAlipayConfig());
    }

    public static AlipayTransferQueryParameter builder(AlipayConfig alipayConfig) {
        final AlipayTransferQueryParameter parameter = new AlipayTransferQueryParameter();
        parameter.setAlipayConfig(alipayConfig);
        return parameter;
    }

    /**
     * Both keys are always put, so a null argument still leaves its key in the map with a null
     * value.
     */
    public AlipayTransferQueryParameter buildTransferQueryParameter(String orderId, String outBizNo) {
        put(ORDER_ID, orderId);
        put(OUT_BIZ_NO, outBizNo);
        return this;
    }
}
