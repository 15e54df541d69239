/*
 * Reads an application's WeChat app rows by its appId through WxAppMapper criteria on the
 * camelCase fields.
 */
package com.cyvedex.wx.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.wx.domain.WxApp;
import com.cyvedex.wx.persistence.WxAppMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxAppService {
    @Autowired
    private WxAppMapper wxAppMapper;

    public List<WxApp> selectByAppId(String appId) {
        return wxAppMapper.selectList(JpaCriteria.builder().eq("appId", appId));
    }

    /**
     * The application's WeChat app of that type, or null.
     */
    public WxApp getCacheByAppId(String appId, int serviceType) {
        // Queries the database on every call; rows of that application and type are sorted newest
        // createTime first and limited to one.
        return wxAppMapper.select(JpaCriteria.builder().eq("appId", appId).eq("serviceType", serviceType)
            .orderBy("createTime desc limit 1"));
    }
}
