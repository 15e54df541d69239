/*
 * Builds the biz content for a single transfer to an account. A builder attaches the config, then
 * buildTransferRequestParameter fills the required keys and adds optional ones only when they hold
 * text. The public overload fixes the payee type to ALIPAY_LOGONID. The caller's order id is kept
 * in a field rather than in the map, so it stays out of the JSON sent to the gateway; the transfer
 * service stores it as the record's outOrderId.
 */
package com.cyvedex.alipay.model.request;

import com.cyvedex.alipay.domain.AlipayConfig;
import com.cyvedex.util.StringUtil;

public class AlipayTransferRequestParameter extends AlipayTransferParameter {
    private static final long serialVersionUID = 6279109645929665157L;
    public static final String OUT_BIZ_NUMBER = "out_biz_no";
    public static final String PAYEE_TYPE = "payee_type";
    public static final String PAYEE_TYPE_ALIPAY_LOGONID = "ALIPAY_LOGONID";
    public static final String PAYEE_ACCOUNT = "payee_account";
    /**
     * 付款方显示的信息
     */
    public static final String PAYER_SHOW_NAME = "payer_show_name";
    /**
     * 收款方的真实姓名
     */
    public static final String PAYEE_REAL_NAME = "payee_real_name";
    /**
     * 备注
     */
    public static final String REMARK = "remark";
    public static final String AMOUNT = "amount";

    public static AlipayTransferRequestParameter builder() {
        return builder(getDefaultAlipayConfig());
    }

    public static AlipayTransferRequestParameter builder(AlipayConfig alipayConfig) {
        final AlipayTransferRequestParameter parameter = new AlipayTransferRequestParameter();
        parameter.setAlipayConfig(alipayConfig);
        return parameter;
    }

    public AlipayTransferRequestParameter buildTransferRequestParameter(String orderId,
        String outBizNo, String payeeAccount, String amount, String payeeRealName, String remark) {
        return buildTransferRequestParameter(orderId, outBizNo, PAYEE_TYPE_ALIPAY_LOGONID, payeeAccount, amount,
            payeeRealName, remark);
    }

    /**
     * Needs a non-null config attached before this call, since getAlipayConfig() is dereferenced.
     * A blank company, real name or remark leaves its key out of the map instead of sending an
     * empty value. The payer show name comes from the config's company, not from an argument.
     */
    private AlipayTransferRequestParameter buildTransferRequestParameter(String orderId,
        String outBizNo, String payeeType, String payeeAccount, String amountYuan,
        String payeeRealName, String remark) {
        setOrderId(orderId);
        put(OUT_BIZ_NUMBER, outBizNo);
        put(PAYEE_TYPE, payeeType);
        put(PAYEE_ACCOUNT, payeeAccount);
        put(AMOUNT, amountYuan);
        if (StringUtil.isNotBlank(getAlipayConfig().getCompany())) {
            put(PAYER_SHOW_NAME, getAlipayConfig().getCompany());
        }
        if (StringUtil.isNotBlank(payeeRealName)) {
            put(PAYEE_REAL_NAME, payeeRealName);
        }
        if (StringUtil.isNotBlank(remark)) {
            put(REMARK, remark);
        }
        return this;
    }

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
