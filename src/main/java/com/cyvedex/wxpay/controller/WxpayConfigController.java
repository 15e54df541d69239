/*
 * Admin CRUD endpoints for WeChat Pay merchant configs, each scoped to the current account's appId
 * from getAppId. Listing adds a readable merchant type name to each row. The form-based insert and
 * update first load the account's WxApp list. With exactly one app, the merchant type and WeChat
 * appid are taken from it and the request values are ignored. With several apps the caller must
 * supply a valid type and appid. Update and delete only act on a config found by id together with
 * the caller's appId.
 */
package com.cyvedex.wxpay.controller;

import com.simple.mybatis.Page;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Checker;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.wx.domain.WxApp;
import com.cyvedex.wx.enums.WxAppServiceTypeEnum;
import com.cyvedex.wx.service.WxAppService;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.service.WxpayConfigService;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WxpayConfigController extends CrudController<WxpayConfig> {
    @Autowired
    private WxAppService wxAppService;
    @Autowired
    private WxpayConfigService service;

    /**
     * Supplies the config service to CrudController so the inherited get, insert and update
     * helpers work on WxpayConfig.
     */
    public CrudService<WxpayConfig> getService() {
        return service;
    }

    @Override
    @GetMapping("/api/admin/v1/wxpayConfig/get")
    public RestResponse get(String id) {
        return super.get(id);
    }

    @GetMapping("/api/admin/v1/wxpayConfig/page")
    public RestResponse selectPage(HttpServletRequest request) {
        String appId = getAppId();
        Page page = buildPage(request);
        // The appId filter limits the page to the caller's own configs.
        page.eq("appId", appId);
        List<WxpayConfig> payConfigList=service.selectPage(page);
        page.setList(payConfigList);
        if(payConfigList!=null&&payConfigList.size()>0){
            for(WxpayConfig wxpayConfig:payConfigList){
                // mchTypeName is derived from mchType through WxAppServiceTypeEnum only for the
                // response.
                wxpayConfig.setMchTypeName(WxAppServiceTypeEnum.get(wxpayConfig.getMchType()).description());
            }
        }
        return RestResponse.success(page);
    }

    /**
     * A body whose id matches no row is inserted under the caller's appId. A matching row is
     * updated only if it already belongs to that appId, and appId is reset to the caller's so the
     * body cannot move the config to another account.
     */
    @PostMapping("/api/admin/v1/wxpayConfig/save")
    public RestResponse save(@Valid @RequestBody WxpayConfig vo) {
        String appId = getAppId();
        WxpayConfig existingConfig = service.selectById(vo.getId());
        if(existingConfig==null){
            vo.setAppId(appId);
            return super.insert(vo);
        }else{
            if(!StringUtil.equals(existingConfig.getAppId(), appId)){
                return RestResponse.error("该支付配置不存在或已被删除");
            }
            vo.setAppId(appId);
            return super.update(vo);
        }
    }

    /**
     * An empty WxApp list means the account cannot use WeChat Pay, so nothing is saved.
     */
    @PostMapping("/api/admin/v1/wxpayConfig/insert")
    public RestResponse insert(String code,String company,String mchId, String mchKey,Integer mchType,String mchAppId,String mchNumber) {
        String appId=getAppId();
        Checker.checkBlankAndLength(mchId,"商户号", 32);
        Checker.checkBlankAndLength(mchKey,"商户密钥", 64);
        Checker.checkBlankAndLength(company, "公众号/小程序名称", 64);
        Checker.checkBlankOrLength(mchNumber, "商户报备号", 64);
        List<WxApp> appList = wxAppService.selectByAppId(appId);
        if(appList==null||appList.size()==0){
            return RestResponse.error("您的账户暂无权限开通微信支付，请联系客服。");
        }
        // With a single app its service type and appid overwrite whatever mchType and mchAppId
        // were sent; the checks below apply only when the account has several apps.
        if(appList.size()==1){
            mchType=appList.get(0).getServiceType();
            mchAppId=appList.get(0).getWxAppId();
        }else{
            Checker.checkNull(mchType, "商户类型");
            Checker.checkParameterInRange(WxAppServiceTypeEnum.get(mchType), WxAppServiceTypeEnum.values(), "错误的商户类型");
            Checker.checkBlank(mchAppId, "商户微信appid");
        }
        // New configs get a fresh UUID, are marked default, take sort number 1 and start with zero
        // minimum poundage and poundage rate.
        WxpayConfig payConfig=new WxpayConfig();
        payConfig.setId(SequenceUtil.createUuid());
        payConfig.setAppId(appId);
        payConfig.setCode(code);
        payConfig.setCompany(company);
        payConfig.setCreateTime(new Date());
        payConfig.setIsDefault(true);
        payConfig.setMchAppId(mchAppId);
        payConfig.setMchId(mchId);
        payConfig.setMchKey(mchKey);
        payConfig.setMchType(mchType);
        // A blank mchNumber leaves the field unset instead of storing an empty string.
        if(StringUtil.isNotBlank(mchNumber)){
            payConfig.setMchNumber(mchNumber);
        }
        payConfig.setSortNumber(1);
        payConfig.setMinPoundage(0);
        payConfig.setPoundageRate(0);
        service.insert(payConfig);
        return RestResponse.success(payConfig);
    }

    /**
     * Has the same app-list rules as insert, but loads the existing row first. A missing
     * sortNumber becomes 1, and fields not listed here keep their stored values.
     */
    @PostMapping("/api/admin/v1/wxpayConfig/update")
    public RestResponse update(String code,String id,String company, String mchKey,Integer mchType,String mchAppId,String certPath,Integer sortNumber,String mchId,String mchNumber) {
        Checker.checkBlank(id, "id");
        Checker.checkBlankAndLength(mchKey,"商户密钥", 64);
        Checker.checkBlankAndLength(company, "公众号/小程序名称", 64);
        Checker.checkBlankOrLength(mchNumber, "商户报备号", 64);
        sortNumber=sortNumber==null?1:sortNumber;
        String appId=getAppId();
        // Looking up by id and appId together makes configs of other accounts look as if they do
        // not exist.
        WxpayConfig payConfig = service.selectById(id, appId);
        if(payConfig==null){
            return RestResponse.error("该支付配置不存在或已被删除");
        }
        List<WxApp> appList = wxAppService.selectByAppId(appId);
        if(appList==null||appList.size()==0){
            return RestResponse.error("您的账户暂无权限开通微信支付，请联系客服。");
        }
        if(appList.size()==1){
            mchType=appList.get(0).getServiceType();
            mchAppId=appList.get(0).getWxAppId();
        }else{
            Checker.checkNull(mchType, "商户类型");
            Checker.checkParameterInRange(WxAppServiceTypeEnum.get(mchType), WxAppServiceTypeEnum.values(), "错误的商户类型");
            Checker.checkBlank(mchAppId, "商户微信appid");
        }
        payConfig.setCode(code);
        payConfig.setCertPath(certPath);
        payConfig.setCompany(company);
        payConfig.setMchAppId(mchAppId);
        payConfig.setMchKey(mchKey);
        payConfig.setMchType(mchType);
        payConfig.setSortNumber(sortNumber);
        // A blank mchNumber keeps the stored value, while certPath, code and mchId are written as
        // passed even when null.
        if(StringUtil.isNotBlank(mchNumber)){
            payConfig.setMchNumber(mchNumber);
        }
        payConfig.setMchId(mchId);
        service.update(payConfig);
        return RestResponse.success("修改成功");
    }

    @PostMapping("/api/admin/v1/wxpayConfig/delete")
    public RestResponse delete(String id) {
        Checker.checkBlank(id, "id");
        String appId=getAppId();
        // Ownership is checked through the appId-scoped lookup before the delete, which itself
        // goes by id alone.
        WxpayConfig payConfig = service.selectById(id, appId);
        if(payConfig==null){
            return RestResponse.error("该支付配置不存在或已被删除");
        }
        service.deleteById(id);
        return RestResponse.success("删除成功");
    }
}
