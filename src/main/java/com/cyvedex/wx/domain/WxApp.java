package com.cyvedex.wx.domain;

import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

/**
 * A WeChat app (official account or mini program) an application collects payments through.
 */
@Table(name = "wx_app")
public class WxApp extends BaseDomain {
    private static final long serialVersionUID = 1L;

    private String wxAppId;
    private Integer serviceType;

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }
}
