/*
 * Alipay merchant credentials for one application, mapped to the pay_alipay_config table and
 * received as the request body of the admin save endpoint. Jackson leaves null fields out of the
 * JSON it writes.
 */
package com.cyvedex.alipay.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "pay_alipay_config")
public class AlipayConfig implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 7668441478559826299L;

    /**
     * Primary key; the admin save endpoint looks it up to choose between insert and update.
     */
    @Id
    private String id;
    /**
     * 公司名
     */
    private String company;
    /**
     * 支付宝商户号合作身份者ID
     */
    private String pid;
    /**
     * 应用APPID
     */
    private String appId;
    /**
     * 应用私钥 pkcs8格式
     */
    private String privateKey;
    /**
     * 应用公钥
     */
    private String publicKey;

    /**
     * 支付宝公钥
     */
    private String alipayPublicKey;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 所属商城
     */
    private String applicationId;

    /**
     * 排序
     */
    @Transient
    private Integer sort;

    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public String getPid() {
        return pid;
    }

    public String getAppId() {
        return appId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getAlipayPublicKey() {
        return alipayPublicKey;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The admin save endpoint overwrites this with the caller's application id in both the insert
     * and the update case, so a value sent by the client is not kept.
     */
    public String getApplicationId() {
        return applicationId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setAlipayPublicKey(String alipayPublicKey) {
        this.alipayPublicKey = alipayPublicKey;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Builds the text from the getters in field order, so every field, key fields included,
     * appears wherever this string is printed or logged.
     */
    public String toString() {
        return "AlipayConfig(id=" + this.getId() + ", company=" + this.getCompany() + ", pid=" + this.getPid() + ", appId=" + this.getAppId() + ", privateKey=" + this.getPrivateKey() + ", publicKey=" + this.getPublicKey() + ", alipayPublicKey=" + this.getAlipayPublicKey() + ", createTime=" + this.getCreateTime() + ", applicationId=" + this.getApplicationId() + ", sort=" + this.getSort() + ")";
    }
}
