/*
 * Builds and queries Pay records, each a payment or refund line tied to a business order by
 * orderId and told apart by scene, status, currency and cash flag. Factory methods create Pay
 * objects for cash, member score, coupon and refund payments, and none of them saves the object.
 * Poundage on cash trades is computed from a WxpayConfig rate given in millionths. updateWechatPay
 * marks a pay successful from gateway data, and a Redis flag keyed by pay id tells callers whether
 * a pay should still be queried.
 */
package com.cyvedex.wxpay.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.StringUtil;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.enums.PayChannelEnum;
import com.cyvedex.wxpay.enums.PayCurrencyEnum;
import com.cyvedex.wxpay.enums.PaySceneEnum;
import com.cyvedex.wxpay.enums.PayStatusEnum;
import com.cyvedex.wxpay.enums.PayWayEnum;
import com.cyvedex.wxpay.model.response.PayAdminListResponse;
import com.cyvedex.wxpay.persistence.PayMapper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PayService extends CrudService<Pay>{
	
	@Autowired
	private PayMapper payMapper;
	@Autowired
    private SimpleRedisTemplate simpleRedisTemplate;

	@Override
	public CrudMapper<Pay> getMapper() {
		return payMapper;
	}
	
	public List<Pay> selectFlowList(Page page) {
	    // Forces status to SUCCESS, then adds the title and create-time filters by name only;
	    // selectList maps the rows to Pay.
	    page.eq("status",PayStatusEnum.SUCCESS.value())
	            .like("orderTitle").ge("startCreateTime")
	            .le("endCreateTime");
	    return selectList(page, Pay.class);
	}

  public List<Pay> selectListOfPaySuccess(String orderId) {
      return payMapper.selectList(JpaCriteria.builder().eq("orderId", orderId).eq("status", PayStatusEnum.SUCCESS.value()));
  }
	
	/**
	 * Matches any status and returns the newest cash, CNY, online pay of the order, or null when
	 * there is none. It uses a one-row page with no count query, ordered by createTime descending.
	 */
	public Pay selectLatestNewPayByOrderId(String orderId) {
		Page page = new Page();
		page.setCount(false);
		page.setPageNum(1);
		page.setPageSize(1);
		page.eq("orderId", orderId);
		page.eq("cash", true);
		page.eq("currency", PayCurrencyEnum.CNY.value());
		page.eq("way", PayWayEnum.ONLINE.value());
		page.orderBy("createTime desc");
		List<Pay> list = payMapper.selectPage(page);
		if(list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Looks up the successful cash pay in the trade scene for the order through select, which
	 * yields one record or null.
	 */
	public Pay selectFinishCashPayByOrderId(String orderId) {
		JpaCriteria criteria = JpaCriteria.builder();
		criteria.eq("orderId", orderId);
		criteria.eq("scene", PaySceneEnum.TRADE.value());
		criteria.eq("status", PayStatusEnum.SUCCESS.value());
		criteria.eq("cash", true);
		return payMapper.select(criteria);
	}
		
	/**
	 * 生成一个现金的支付
	 * @param amount 金额
	 * @param orderId 支付所属业务的orderId
	 * @param orderTitle 订单基本信息，用于显示【微信账单】
	 * @param orderAppId 当前appId，上下文
	 * @param memberId 当前memberId
	 * @param mchId 商户id
	 * @return
	 */
	public Pay createByCashTrade(
			int amount, 
			String orderId, 
			int orderType,
			String orderTitle, 
			String orderAppId, 
			String memberId,
			String mchId, 
			int mchType
	) {
		Pay pay = new Pay();
		BaseDomainUtil.initBaseDomain(pay, orderAppId);
		pay.setAmount(amount);
		// This overload fixes poundage at 0 and the channel at WECHAT, while the WxpayConfig
		// overload derives both.
		pay.setPoundage(0);
		pay.setCash(true);
		pay.setCurrency(PayCurrencyEnum.CNY.value());
		// currencyMessage repeats the pay's own id, so initBaseDomain must run before this line
		// reads getId.
		pay.setCurrencyMessage(pay.getId());
		pay.setMemberId(memberId);
		pay.setMerchantId(mchId);
		pay.setMerchantType(mchType);
		pay.setOrderId(orderId);
		pay.setOrderType(orderType);
		pay.setOrderTitle(orderTitle);
		pay.setQuantity(1);
		pay.setScene(PaySceneEnum.TRADE.value());
		pay.setStatus(PayStatusEnum.NEW.value());
		pay.setWay(PayWayEnum.ONLINE.value());
		pay.setChannel(PayChannelEnum.WECHAT.value());
		return pay;
	}
	
	/**
	 * 生成一个现金的支付
	 * @param amount 金额
	 * @param orderId 支付所属业务的orderId
	 * @param orderTitle 订单基本信息，用于显示【微信账单】
	 * @param memberId 当前memberId
	 * @param payConfig 支付相关配置
	 * @return
	 */
	public Pay createByCashTrade(
			int amount, 
			String orderId, 
			int orderType,
			String orderTitle, 
			String memberId,
			WxpayConfig payConfig
	) {
		Pay pay = new Pay();
		BaseDomainUtil.initBaseDomain(pay, payConfig.getAppId());
		pay.setAmount(amount);
		// calculatePoundage reads the amount, so setAmount has to come before it.
		calculatePoundage(pay, payConfig);
		pay.setCash(true);
		pay.setCurrency(PayCurrencyEnum.CNY.value());
		pay.setCurrencyMessage(pay.getId());
		pay.setMemberId(memberId);
		pay.setMerchantId(payConfig.getMchId());
		pay.setMerchantType(payConfig.getMchType());
		pay.setOrderId(orderId);
		pay.setOrderType(orderType);
		pay.setOrderTitle(orderTitle);
		pay.setQuantity(1);
		pay.setScene(PaySceneEnum.TRADE.value());
		pay.setStatus(PayStatusEnum.NEW.value());
		pay.setWay(PayWayEnum.ONLINE.value());
		// The channel is the config's code.
		pay.setChannel(getPayChannelByWxpayConfig(payConfig));
		return pay;
	}
	
	public Pay createByMemberScore(
			String appId,
			int amount, 
			int quantity, 
			String memberScoreFlowId, 
			String orderId, 
			int orderType,
			String orderTitle,
			String memberId,
			String merchantId,
			String channel
	) {
		// Score payments are created already SUCCESS, not cash, in currency SCR, with the score
		// flow id as currencyMessage and merchantType 0.
		Pay pay = new Pay();
		BaseDomainUtil.initBaseDomain(pay, appId);
		pay.setAmount(amount);
		pay.setPoundage(0);
		pay.setCash(false);
		pay.setCurrency(PayCurrencyEnum.SCR.value());
		pay.setCurrencyMessage(memberScoreFlowId);
		pay.setMemberId(memberId);
		pay.setMerchantId(merchantId);
		pay.setMerchantType(0);
		pay.setOrderId(orderId);
		pay.setOrderType(orderType);
		pay.setOrderTitle(orderTitle);
		pay.setQuantity(quantity);
		pay.setScene(PaySceneEnum.TRADE.value());
		pay.setStatus(PayStatusEnum.SUCCESS.value());
		pay.setWay(PayWayEnum.ONLINE.value());
		pay.setChannel(channel);
		return pay;
	}

  /**
   * Writes the fee computed from the config's rate and minimum into the pay and returns the same
   * object.
   */
  public Pay calculatePoundage(Pay pay, WxpayConfig payConfig) {
    pay.setPoundage(calculatePoundage(pay.getAmount(), payConfig.getPoundageRate(), payConfig.getMinPoundage()));
    return pay;
  }

	/**
	 * The rate is in millionths of the amount. A rate of 6000 on 1234 gives 7404000/1000000 =
	 * 7.404, which intValue truncates to 7, and a minimum of 10 then lifts it to 10. A null rate
	 * or minimum counts as 0, but a null payAmount fails on unboxing.
	 */
	public int calculatePoundage(Integer payAmount, Integer poundageRate, Integer minPoundage) {
			poundageRate = poundageRate == null ? 0 : poundageRate;
			// Dividing by 10^6 always gives a terminating decimal, so divide without a scale does
			// not throw here.
			int poundage = new BigDecimal(poundageRate).multiply(new BigDecimal(payAmount)).divide(new BigDecimal(1000000)).intValue();
			minPoundage = minPoundage == null ? 0 : minPoundage;
			if (poundage < minPoundage) {
				poundage = minPoundage;
			}
			return poundage;
	}
	
	public Pay createByRefund(
			int amount, 
			String orderId,
			int orderType,
			String orderTitle, 
			String orderAppId, 
			String memberId,
			String payMerchantId
	) {
		// Refund pays start NEW in the REFUND scene. The app id is set after initBaseDomain(pay),
		// and poundage, merchantType, way and channel are left unset.
		Pay pay = new Pay();
		BaseDomainUtil.initBaseDomain(pay);
		pay.setAppId(orderAppId);
		pay.setAmount(amount);
		pay.setCash(true);
		pay.setCurrency(PayCurrencyEnum.CNY.value());
		pay.setCurrencyMessage(pay.getId());
		pay.setMemberId(memberId);
		pay.setMerchantId(payMerchantId);
		pay.setOrderId(orderId);
		pay.setOrderType(orderType);
		pay.setOrderTitle(orderTitle);
		pay.setQuantity(1);
		pay.setScene(PaySceneEnum.REFUND.value());
		pay.setStatus(PayStatusEnum.NEW.value());
		return pay;
	}

	public Pay createByCoupon(
			int couponAmount,
			String couponId,
			String orderId,
			int orderType,
			String orderTitle, 
			String orderAppId, 
			String memberId,
			String payMerchantId
	) {
		// Coupon pays are not cash, carry currency TKT with the coupon id as currencyMessage, and
		// are created already SUCCESS.
		Pay pay = new Pay();
		BaseDomainUtil.initBaseDomain(pay);
		pay.setAppId(orderAppId);
		pay.setAmount(couponAmount);
		pay.setCash(false);
		pay.setCurrency(PayCurrencyEnum.TKT.value());
		pay.setCurrencyMessage(couponId);
		pay.setMemberId(memberId);
		pay.setMerchantId(payMerchantId);
		pay.setOrderId(orderId);
		pay.setOrderType(orderType);
		pay.setOrderTitle(orderTitle);
		pay.setQuantity(1);//记录有多少张优惠券
		pay.setScene(PaySceneEnum.TRADE.value());
		pay.setStatus(PayStatusEnum.SUCCESS.value());
		return pay;
	}

	public int updateWechatPay(
			String outTradeNo,
			String payId
	) {
		// A sparse Pay holding only the id and the changed fields lets updateSelective touch just
		// outTradeNo, outNotifyTime (now) and status SUCCESS.
		Pay pay = new Pay();
		pay.setOutTradeNo(outTradeNo);
		pay.setOutNotifyTime(new Date());
		pay.setStatus(PayStatusEnum.SUCCESS.value());
		pay.setId(payId);
		return payMapper.updateSelective(pay);
	}

	public List<Pay> selectListByOrderId(String orderId) {
		return payMapper.selectList(JpaCriteria.builder().eq("orderId", orderId).orderBy("createTime desc"));
	}

	/**
	 * Returns the order's pays still in NEW status, newest first.
	 */
	public List<Pay> selectUnpayListByOrderId(String orderId) {
		return payMapper.selectList(
			JpaCriteria.builder()
				.eq("orderId", orderId)
				.eq("status", PayStatusEnum.NEW.value())
				.orderBy("createTime desc")
		);
	}

	/**
	 * Returns the order's successful trade pays, cash and non-cash alike.
	 */
	public List<Pay> selectPaidListByOrderId(String orderId) {
		JpaCriteria criteria = JpaCriteria.builder();
		criteria.eq("orderId", orderId);
		criteria.eq("scene", PaySceneEnum.TRADE.value());
		criteria.eq("status", PayStatusEnum.SUCCESS.value());
		return payMapper.selectList(criteria);
	}

	public List<PayAdminListResponse> selectPage2(
    String appId,
    Integer status,
    Integer scene,
    Date startCreateTime,
    Date endCreateTime,
    String mobile,
    String orderTitle,
    Page page
	) {
	  // appId is always put, even when null. Every other filter is put only when given, so absent
	  // filters stay out of the page.
	  page.put("appId", appId);
	  if (status != null) {
	    page.put("status", status);
    }
    if (scene != null) {
      page.put("scene", scene);
    }
    if (startCreateTime != null) {
      page.put("startCreateTime", startCreateTime);
    }
    if (endCreateTime != null) {
      page.put("endCreateTime", endCreateTime);
    }
    if (StringUtil.isNotBlank(mobile)) {
      page.put("mobile", mobile);
    }
    if (StringUtil.isNotBlank(orderTitle)) {
      // Wrapping the title as %title% turns it into a substring pattern.
      page.put("orderTitle", "%" + orderTitle + "%");
    }
		return payMapper.selectPage2(page);
	}

	public String getPayChannelByWxpayConfig(WxpayConfig wxpayConfig) {
		return wxpayConfig.getCode();
	}
	
	/**
	 * 设置支付后续查询标记，用于接口调用方判定该pay是否需要查询。
	 */
	public void setShouldQueryPayFlag(String payId) {
	    // The key is should-query-pay- plus the pay id, holding "1" with 120 passed to setStringEx
	    // as its expiry. The remove and get methods below use the same key.
	    simpleRedisTemplate.setStringEx("should-query-pay-" + payId ,"1", 120);
	}
	
	public void removeShouldQueryPayFlag(String payId) {
	    simpleRedisTemplate.delete("should-query-pay-" + payId);
	}
	
	public String getShouldQueryPayFlag(String payId) {
	    return simpleRedisTemplate.getString("should-query-pay-" + payId);
	}
}
