package com.cyvedex.util;

import com.cyvedex.domain.BaseDomain;

import java.util.Date;

public class BaseDomainUtil {

    /**
     * Gives the record a new id and the current time as its creation time.
     */
    public static void initBaseDomain(BaseDomain domain) {
        domain.setId(SequenceUtil.createUuid());
        domain.setCreateTime(new Date());
    }

    public static void initBaseDomain(BaseDomain domain, String appId) {
        initBaseDomain(domain);
        domain.setAppId(appId);
    }
}
