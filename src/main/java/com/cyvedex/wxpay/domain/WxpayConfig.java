/*
 * Holds one WeChat Pay merchant configuration: owning company and code, merchant app id, id, key
 * and number, merchant type, certificate path and app id, plus creation time, default flag, sort
 * order and fee settings. It only stores values and computes nothing; Jackson leaves null fields
 * out of JSON, and mchTypeName is the only field marked @Transient.
 */
package com.cyvedex.wxpay.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * Null fields, such as an unset mchTypeName or minPoundage, are left out of JSON rather than
 * written as null.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Table(name = "pay_wxpay_config")
public class WxpayConfig implements Serializable{
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6053898653305101295L;
	@Id
	private String id;
	private String code;
	private String company;
	private String mchAppId;
	private String mchId;
	private String mchKey;
	private String mchNumber;
	private Integer mchType;
	/**
	 * mchTypeName has its own setter and nothing in this class derives it from mchType, so it
	 * stays null until a caller sets it.
	 */
	@Transient
	private String mchTypeName;
	private String certPath;
	private String appId;
	private Date createTime;
	/**
	 * A Boolean wrapper, so it can be null as well as true or false; code that unboxes
	 * getIsDefault must handle null.
	 */
	private Boolean isDefault;
	private Integer sortNumber;
	/**
	 * poundageRate and minPoundage are stored as plain Integers with no unit or scale fixed here;
	 * no fee is calculated in this class.
	 */
	private Integer poundageRate;
	private Integer minPoundage; //每笔最小的手续费
	
	public String getId() {
		return id;
	}
	public String getCode() {
		return code;
	}
	public String getCompany() {
		return company;
	}
	public String getMchAppId() {
		return mchAppId;
	}
	public String getMchId() {
		return mchId;
	}
	public String getMchKey() {
		return mchKey;
	}
	public String getMchNumber() {
		return mchNumber;
	}
	public Integer getMchType() {
		return mchType;
	}
	public String getMchTypeName() {
		return mchTypeName;
	}
	public String getCertPath() {
		return certPath;
	}
	public String getAppId() {
		return appId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public Boolean getIsDefault() {
		return isDefault;
	}
	public Integer getSortNumber() {
		return sortNumber;
	}
	public Integer getPoundageRate() {
		return poundageRate;
	}
	public Integer getMinPoundage() {
		return minPoundage;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setMchAppId(String mchAppId) {
		this.mchAppId = mchAppId;
	}
	public void setMchId(String mchId) {
		this.mchId = mchId;
	}
	public void setMchKey(String mchKey) {
		this.mchKey = mchKey;
	}
	public void setMchNumber(String mchNumber) {
		this.mchNumber = mchNumber;
	}
	public void setMchType(Integer mchType) {
		this.mchType = mchType;
	}
	public void setMchTypeName(String mchTypeName) {
		this.mchTypeName = mchTypeName;
	}
	public void setCertPath(String certPath) {
		this.certPath = certPath;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}
	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}
	public void setPoundageRate(Integer poundageRate) {
		this.poundageRate = poundageRate;
	}
	public void setMinPoundage(Integer minPoundage) {
		this.minPoundage = minPoundage;
	}
	@Override
	public String toString() {
		return "WxpayConfig(id=" + this.getId() + ", code=" + this.getCode() + ", company=" + this.getCompany() + ", mchAppId=" + this.getMchAppId() + ", mchId=" + this.getMchId() + ", mchKey=" + this.getMchKey() + ", mchNumber=" + this.getMchNumber() + ", mchType=" + this.getMchType() + ", mchTypeName=" + this.getMchTypeName() + ", certPath=" + this.getCertPath() + ", appId=" + this.getAppId() + ", createTime=" + this.getCreateTime() + ", isDefault=" + this.getIsDefault() + ", sortNumber=" + this.getSortNumber() + ", poundageRate=" + this.getPoundageRate() + ", minPoundage=" + this.getMinPoundage() + ")";
	}
	
}
