/*
 * Carries one transfer payment to a user, with the request fields first and, after the divider
 * comment, the result fields filled from the reply. One object thus holds both the request and its
 * outcome. The result fields stay null until set, and because of NON_NULL they are then missing
 * from JSON. toString prints this class's own fields only, not those of BaseDomain.
 */
package com.cyvedex.wxpay.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Table(name = "pay_wxpay_transfer_request")
public class WxpayTransferRequest extends BaseDomain{

	private static final long serialVersionUID = -7697580352658730380L;
	/**
	 * mch_appid	商户账号appid
	 * */
	private String mchAppid;
	/**
	 * mchid	商户号
	 * */
	private String mchid;
	/**
	 * partner_trade_no	商户订单号，需保持唯一性(只能是字母或者数字，不能包含有符号)
	 * */
	private String partnerTradeNo;
	/**
	 * openid	商户appid下，某用户的openid
	 * */
	private String openid;
	/**
	 * check_name	收款用户真实姓名。
	 * */
	private String checkName;
	/**
	 * nonce_str	随机字符串，不长于32位
	 * */
	private String nonceStr;
	/**
	 * amount	企业付款金额，单位为分
	 * */
	private String amount;
	/**
	 * re_user_name	收款用户真实姓名。
	 * 如果check_name设置为FORCE_CHECK或OPTION_CHECK，则必填用户真实姓名
	 * */
	private String reUserName;
	/**
	 * desc	企业付款备注，必填。注意：备注中的敏感词会被转成字符*
	 * */
	private String desc;
	/**
	 * spbill_create_ip	调用接口的机器Ip地址
	 * */
	private String spbillCreateIp;
	/**
	 * device_info	微信支付分配的终端设备号。
	 * */
	private String deviceInfo;
	
	/**
	 * ============================返回字段=============================
	 * */
	
	/**
	 * 付款状态，0-付款成功，1-付款中，2-完成退票，3-失败退款，-1-错误
	 * */
	private Integer status;
	
	/**
	 * payment_no	微信支付生成的订单号，只有在成功时返回
	 * */
	private String paymentNo;
	
	/**
	 * payment_time	微信支付生成订单时间，时间格式为yyyy_MM-dd HH：mm：ss，只有在成功时返回
	 * */
	private String paymentTime;
	
	/**
	 * err_code	错误码信息，注意：出现未明确的错误码时（SYSTEMERROR等）请务必用原商户订单号重试，否则可能造成重复支付等资金风险。
	 * */
	private String errCode;
	
	/**
	 * err_code_des	错误描述。
	 * */
	private String errCodeDes;

	public String getMchAppid() {
		return mchAppid;
	}

	public String getMchid() {
		return mchid;
	}

	public String getPartnerTradeNo() {
		return partnerTradeNo;
	}

	public String getOpenid() {
		return openid;
	}

	public String getCheckName() {
		return checkName;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	/**
	 * Returns the amount as the String it was set with; unlike Pay.amount it is not an Integer,
	 * and nothing here parses or checks it.
	 */
	public String getAmount() {
		return amount;
	}

	public String getReUserName() {
		return reUserName;
	}

	public String getDesc() {
		return desc;
	}

	public String getSpbillCreateIp() {
		return spbillCreateIp;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * status is the only result field typed Integer; the codes it can hold are listed on the
	 * field.
	 */
	public Integer getStatus() {
		return status;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	/**
	 * paymentTime is a String, so its date format is not parsed or checked here.
	 */
	public String getPaymentTime() {
		return paymentTime;
	}

	/**
	 * errCode and errCodeDes are result fields; on a newly built request they are null and so
	 * absent from JSON.
	 */
	public String getErrCode() {
		return errCode;
	}

	public String getErrCodeDes() {
		return errCodeDes;
	}

	public void setMchAppid(String mchAppid) {
		this.mchAppid = mchAppid;
	}

	public void setMchid(String mchid) {
		this.mchid = mchid;
	}

	/**
	 * Stores the number as given; callers must keep it unique and limited to letters and digits,
	 * as the field comment requires, since nothing here checks it.
	 */
	public void setPartnerTradeNo(String partnerTradeNo) {
		this.partnerTradeNo = partnerTradeNo;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setCheckName(String checkName) {
		this.checkName = checkName;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	/**
	 * setAmount takes a String, so the caller must convert a whole-fen value to text.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setReUserName(String reUserName) {
		this.reUserName = reUserName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setSpbillCreateIp(String spbillCreateIp) {
		this.spbillCreateIp = spbillCreateIp;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrCodeDes(String errCodeDes) {
		this.errCodeDes = errCodeDes;
	}

	/**
	 * Lists request and result fields in declaration order; super.toString is not called, so
	 * BaseDomain fields do not appear.
	 */
	@Override
	public String toString() {
		return "WxpayTransferRequest(mchAppid=" + this.getMchAppid() + ", mchid=" + this.getMchid() + ", partnerTradeNo=" + this.getPartnerTradeNo() + ", openid=" + this.getOpenid() + ", checkName=" + this.getCheckName() + ", nonceStr=" + this.getNonceStr() + ", amount=" + this.getAmount() + ", reUserName=" + this.getReUserName() + ", desc=" + this.getDesc() + ", spbillCreateIp=" + this.getSpbillCreateIp() + ", deviceInfo=" + this.getDeviceInfo() + ", status=" + this.getStatus() + ", paymentNo=" + this.getPaymentNo() + ", paymentTime=" + this.getPaymentTime() + ", errCode=" + this.getErrCode() + ", errCodeDes=" + this.getErrCodeDes() + ")";
	}

}
