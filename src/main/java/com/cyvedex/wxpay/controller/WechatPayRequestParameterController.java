/*
 * Exposes two read-only GET endpoints that return a stored WechatPayRequestParameter by its id, or
 * an error response when none exists. The second endpoint treats the caller's token as that same
 * id, so both give the same record for the same value.
 */
package com.cyvedex.wxpay.controller;

import com.cyvedex.util.Checker;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;
import com.cyvedex.wxpay.service.WechatPayRequestParameterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WechatPayRequestParameterController {
    @Autowired
    private WechatPayRequestParameterService wechatPayRequestParameterService;

    @GetMapping("/api/v1/wechat_pay_parameter")
    public RestResponse getWechatPayParameter(String id) {
        Checker.checkBlank(id, "id");

        WechatPayRequestParameter param = wechatPayRequestParameterService.selectById(id);
        if (param == null) {
            return RestResponse.error("微信支付参数不存在");
        }

        return RestResponse.success(param);
    }

    /**
     * token is passed straight to selectById, so a token is simply the parameter record's id.
     */
    @GetMapping("/api/v1/wechat/pay_request_parameter")
    public RestResponse getPayParam(String token) {
        Checker.checkBlank(token, "token");

        WechatPayRequestParameter parameter = wechatPayRequestParameterService.selectById(token);
        if (parameter == null) {
            return RestResponse.error("微信支付参数不存在");
        }

        return RestResponse.success(parameter);
    }
}
