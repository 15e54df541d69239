/*
 * Spring service that gives the generic CRUD base class its injected mapper for stored WeChat Pay
 * request parameters.
 */
package com.cyvedex.wxpay.service;

import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.persistence.WechatPayRequestParameterMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatPayRequestParameterService extends CrudService<WechatPayRequestParameter> {

    @Autowired
    private WechatPayRequestParameterMapper wechatPayRequestParameterMapper;

    /**
     * Supplies the injected mapper as the CRUD mapper for this entity.
     */
    public CrudMapper<WechatPayRequestParameter> getMapper() {
        return wechatPayRequestParameterMapper;
    }
}
