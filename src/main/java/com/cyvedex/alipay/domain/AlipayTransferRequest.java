/*
 * Plain data holder for one Alipay transfer, mapped to the pay_alipay_transfer_request table and
 * extending BaseDomain for whatever fields that class adds. Each field has only a getter and a
 * setter with no checks, so nothing in this class fills, validates or relates the values. Jackson
 * omits null fields when it writes this object as JSON.
 */
package com.cyvedex.alipay.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "pay_alipay_transfer_request")
public class AlipayTransferRequest extends BaseDomain {
    /**
     * A fixed serial version keeps serialized instances readable across recompiles while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -7697580352658730380L;
    private String outOrderId;
    private String outBizNo;
    private String payeeType;
    private String payeeAccount;
    private String payerShowName;
    private String payeeRealName;
    private String remark;
    /**
     * The amount is stored as text, so its number format and rounding are whatever the writer put
     * in; nothing here parses it.
     */
    private String amount;
    private String orderId;
    /**
     * payDate is also plain text rather than a Date, so its format is not checked.
     */
    private String payDate;
    /**
     * An Integer code. The status enums in com.cyvedex.alipay.model map the codes -2 to 1 to
     * descriptions, but nothing here restricts status to those values.
     */
    private Integer status;
    /**
     * subCode and subMsg are free text with no link to status inside this class.
     */
    private String subCode;
    private String subMsg;

    public String getOutOrderId() {
        return outOrderId;
    }

    public String getOutBizNo() {
        return outBizNo;
    }

    public String getPayeeType() {
        return payeeType;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public String getPayerShowName() {
        return payerShowName;
    }

    public String getPayeeRealName() {
        return payeeRealName;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayDate() {
        return payDate;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setOutBizNo(String outBizNo) {
        this.outBizNo = outBizNo;
    }

    public void setPayeeType(String payeeType) {
        this.payeeType = payeeType;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public void setPayerShowName(String payerShowName) {
        this.payerShowName = payerShowName;
    }

    public void setPayeeRealName(String payeeRealName) {
        this.payeeRealName = payeeRealName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    /**
     * Lists only the fields declared in this class, not those inherited from BaseDomain.
     */
    public String toString() {
        return "AlipayTransferRequest(outOrderId=" + this.getOutOrderId() + ", outBizNo=" + this.getOutBizNo() + ", payeeType=" + this.getPayeeType() + ", payeeAccount=" + this.getPayeeAccount() + ", payerShowName=" + this.getPayerShowName() + ", payeeRealName=" + this.getPayeeRealName() + ", remark=" + this.getRemark() + ", amount=" + this.getAmount() + ", orderId=" + this.getOrderId() + ", payDate=" + this.getPayDate() + ", status=" + this.getStatus() + ", subCode=" + this.getSubCode() + ", subMsg=" + this.getSubMsg() + ")";
    }
}
