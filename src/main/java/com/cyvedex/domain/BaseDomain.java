/*
 * Base entity holding the key, owning application id and creation time, which mapped tables such
 * as wx_app inherit as columns.
 */
package com.cyvedex.domain;

import com.simple.mybatis.annotation.Id;

import java.io.Serializable;
import java.util.Date;

/**
 * The id, owning application and creation time every platform record carries.
 */
public class BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Key that the by-id mapper statements match on; BaseDomainUtil fills it with a 32-character
     * UUID.
     */
    @Id
    private String id;
    private String appId;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
