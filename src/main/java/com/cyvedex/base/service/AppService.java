/*
 * Looks up an application by its primary key through AppMapper.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.App;
import com.cyvedex.base.persistence.AppMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppService {
    @Autowired
    private AppMapper appMapper;

    /**
     * Returns null when no app row has that id.
     */
    public App selectByAppId(String appId) {
        return appMapper.selectById(appId);
    }
}
