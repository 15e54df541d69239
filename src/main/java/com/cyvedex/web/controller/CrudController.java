/*
 * Base for admin controllers of one entity: each handler delegates to the CrudService from
 * getService and wraps the result in a success RestResponse.
 */
package com.cyvedex.web.controller;

import com.simple.mybatis.Page;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.response.RestResponse;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * The admin endpoints of one entity type, through its service.
 */
public abstract class CrudController<T> extends SimpleController {

    public abstract CrudService<T> getService();

    public RestResponse get(String id) {
        return RestResponse.success(getService().selectById(id));
    }

    public RestResponse insert(T vo) {
        getService().insert(vo);
        // Returns the same object that was passed in.
        return RestResponse.success(vo);
    }

    public RestResponse update(T vo) {
        getService().update(vo);
        return RestResponse.success(vo);
    }

    public RestResponse page(HttpServletRequest request) {
        Page page = buildPage(request);
        // The page itself is the answer, holding its rows and, when counting is on, its total.
        page.setList(getService().selectPage(page));
        return RestResponse.success(page);
    }

    /**
     * A page with the request's pageNum and pageSize, holding the request's other non-blank parameters.
     */
    public Page buildPage(HttpServletRequest request) {
        Page page = new Page();
        // A missing or non-numeric value falls back to the default, so pageNum=abc gives 1, and
        // pageSize defaults to 10.
        page.setPageNum(NumberUtils.toInt(request.getParameter("pageNum"), 1));
        page.setPageSize(NumberUtils.toInt(request.getParameter("pageSize"), 10));
        for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet()) {
            // Only the first value of each parameter is kept; pageNum and pageSize are copied too,
            // and ?name=&status=1 adds only status.
            if (StringUtil.isNotBlank(parameter.getValue()[0])) {
                page.put(parameter.getKey(), parameter.getValue()[0]);
            }
        }
        return page;
    }
}
