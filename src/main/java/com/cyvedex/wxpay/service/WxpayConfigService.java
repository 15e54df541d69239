/*
 * Looks up merchant payment configurations per app and merchant type, ordered so the default
 * config comes first and ties fall back to sort number. The lookup has two callers on top of it:
 * one returns null when nothing matches, and one hands the empty case to Checker instead. It also
 * updates a config's certificate path, computes a transfer fee from a rate with a floor, and
 * checks whether a joint-payment gateway is configured.
 */
package com.cyvedex.wxpay.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Checker;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayGateWayCodeEnum;
import com.cyvedex.wxpay.persistence.WxpayConfigMapper;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxpayConfigService extends CrudService<WxpayConfig> {

    @Autowired
    private WxpayConfigMapper wxpayConfigMapper;

    @Override
    public CrudMapper<WxpayConfig> getMapper() {
        return wxpayConfigMapper;
    }

    /**
     * Matches on both id and appId, so an id that belongs to another app gives no match.
     */
    public WxpayConfig selectById(String id, String appId) {
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("id", id);
        criteria.eq("appId", appId);
        return wxpayConfigMapper.select(criteria);
    }

    /**
     * Takes the head of the ordered list, so a default config wins; returns null when the app has
     * no config of that type.
     */
    public WxpayConfig selectMostSuitableOne(String appId, int mchType) {
        List<WxpayConfig> list = selectListByAppId(appId, mchType);
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Same ordered lookup, but a null or empty list goes to Checker.checkCondition with the
     * message that the merchant has no payment method configured and cannot pay, so callers use
     * this when a config is required.
     */
    public WxpayConfig ensure(String appId, int mchType) {
        List<WxpayConfig> list = selectListByAppId(appId, mchType);
        Checker.checkCondition(list == null || list.size() == 0, "该商户未配置支付方式，无法发起支付");
        return list.get(0);
    }

    public List<WxpayConfig> selectListByAppId(String appId, int mchType) {
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("appId", appId);
        criteria.eq("mchType", mchType);
        // Higher isDefault sorts first, then ascending sortNumber; for rows (isDefault 0,
        // sortNumber 1) and (isDefault 1, sortNumber 5) the second is returned first.
        criteria.orderBy("isDefault desc,sortNumber asc");
        return wxpayConfigMapper.selectList(criteria);
    }

    public WxpayConfig selectByAppIdAndMerchant(String appId, String merchantId, int merchantType) {
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("appId", appId);
        criteria.eq("mchId", merchantId);
        criteria.eq("mchType", merchantType);
        return wxpayConfigMapper.select(criteria);
    }

    /**
     * Only id and certPath are set on the object, and the selective update is keyed by that id.
     */
    public void updateCertPath(String certPath, String id) {
        WxpayConfig config = new WxpayConfig();
        config.setId(id);
        config.setCertPath(certPath);

        wxpayConfigMapper.updateSelective(config);
    }

    /**
     * Fee = payAmount × poundageRate / 1,000,000, truncated by intValue; 12345 × 6000 =
     * 74,070,000, divided gives 74.07, so 74. Dividing by a power of ten always terminates, so the
     * unscaled divide cannot throw for non-terminating results.
     */
    public int calculatePoundage(int payAmount, WxpayConfig config) {
        int poundage = new BigDecimal(payAmount).multiply(new BigDecimal(config.getPoundageRate()))
                .divide(new BigDecimal(1000000))
                .intValue();
        // 最低手续费
        if (poundage <= config.getMinPoundage()) {
            poundage = config.getMinPoundage();
        }
        return poundage;
    }

    /**
     * Filters by app and gateway code only, not merchant type; any matching row makes this true.
     */
    public boolean joinPayIsConfigured(String appId) {
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("appId", appId);
        criteria.eq("code", PayGateWayCodeEnum.JOIN.description());
        List<WxpayConfig> list = wxpayConfigMapper.selectList(criteria);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }
}
