/*
 * Holds the parameter set for one WeChat payment request (app id, timestamp, nonce, package, sign
 * type and signature), together with when it was created, which order it belongs to and where to
 * return afterwards. id is the key field, while payUrl rides along but is marked @Transient and
 * kept out of toString.
 */
package com.cyvedex.wxpay.domain;

import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

@Table(name = "wechat_pay_request_parameter")
public class WechatPayRequestParameter implements Serializable {
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2847085384934430853L;

	@Id
	private String id; // packageSign

	private String appId;
	/**
	 * Kept as a String, so the timestamp is stored exactly as set, with no numeric conversion.
	 */
	private String timeStamp;
	private String nonceString;
	private String pack;

	private String signType;
	private String paySign;

	private Date createTime;

	/**
	 * Read with orderId to tie the request to its order; it uses the same Integer order-type codes
	 * listed on Pay.
	 */
	private Integer orderType; // 订单分类：0 - 充值，1 - 评审，2 - 商城，3 - 悬赏广告，4-活动报名，5-众筹，6-投票

	private String orderId;
	private String payReturnUrl;

	@Transient
	private String payUrl;

	/**
	 * Concatenates fields directly rather than through getters; payUrl is left out, so a value set
	 * with setPayUrl never shows in this output.
	 */
	@Override
	public String toString() {
		return "WechatPayParameter [id=" + id + ", appId=" + appId + ", timeStamp=" + timeStamp + ", nonceString="
				+ nonceString + ", pack=" + pack + ", signType=" + signType + ", paySign=" + paySign + ", createTime="
				+ createTime + ", orderType=" + orderType + ", orderId=" + orderId + ", payReturnUrl=" + payReturnUrl
				+ "]";
	}

	public String getId() {
		return id;
	}

	public String getAppId() {
		return appId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getNonceString() {
		return nonceString;
	}

	public String getPack() {
		return pack;
	}

	public String getSignType() {
		return signType;
	}

	public String getPaySign() {
		return paySign;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayReturnUrl() {
		return payReturnUrl;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setNonceString(String nonceString) {
		this.nonceString = nonceString;
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setPaySign(String paySign) {
		this.paySign = paySign;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayReturnUrl(String payReturnUrl) {
		this.payReturnUrl = payReturnUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

}
