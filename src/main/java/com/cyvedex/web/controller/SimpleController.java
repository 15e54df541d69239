package com.cyvedex.web.controller;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Base of the controllers. The platform's sign-in is not part of this service: the calling
 * application's id comes from the request header "appId", a plain stand-in for it.
 */
public class SimpleController {

    public String getAppId() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        return request.getHeader("appId");
    }
}
