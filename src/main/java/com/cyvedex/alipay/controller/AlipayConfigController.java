/*
 * Admin REST endpoints for Alipay configuration records, built on the generic CrudController with
 * the injected AlipayConfigService as its service. Reads go straight to the base class, while a
 * save first checks which application owns the stored record.
 */
package com.cyvedex.alipay.controller;

import com.cyvedex.alipay.domain.AlipayConfig;
import com.cyvedex.alipay.service.AlipayConfigService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import java.util.Objects;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/v1/alipayConfig")
public class AlipayConfigController extends CrudController<AlipayConfig> {
    @Autowired
    private AlipayConfigService service;

    /**
     * Supplies the base controller with the service it uses for its CRUD calls.
     */
    public CrudService<AlipayConfig> getService() {
        return service;
    }

    @Override
    @GetMapping("/get")
    public RestResponse get(String id) {
        return super.get(id);
    }

    /**
     * 保存支付配置
     * @param vo AlipayConfig
     * @return RestResponse
     */
    @PostMapping("/save")
    public RestResponse save(@RequestBody @Valid AlipayConfig vo) {
        // An id with no stored record means a new one, which is inserted under the caller's
        // application id from getAppId.
        AlipayConfig alipayConfig = service.selectById(vo.getId());
        String appId = getAppId();
        if (alipayConfig == null) {
            vo.setApplicationId(appId);
            return super.insert(vo);
        }
        // A record owned by another application is reported as not found rather than overwritten;
        // otherwise the application id is forced to the caller's before the update.
        if (!Objects.equals(alipayConfig.getApplicationId(), appId)) {
            throw new IllegalArgumentException("alipay config not found: " + vo.getId());
        }
        vo.setApplicationId(appId);
        return super.update(vo);
    }
}
