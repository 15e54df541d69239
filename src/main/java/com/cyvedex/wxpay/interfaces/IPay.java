package com.cyvedex.wxpay.interfaces;

import com.cyvedex.wxpay.domain.WechatPayRequestParameter;

/**
 * Builds the parameters a client needs to start a payment. Every amount is an int in fen, so one
 * yuan is passed as 100.
 */
public interface IPay {
	/**
	 * 获取支付参数
	 * 扫码支付、app支付、微信内公众号与h5支付等场景使用
	 * @param orderNo 订单号
	 * @param title 标题
	 * @param amount 金额  数字类型，<strong>单位为分</strong>，例如一块钱，填写100
	 * @param ip 用户ip
	 * @param notifyUrl 回调地址
	 * @param openId 微信用户
	 * @param tradeType 支付类型，NATIVE:扫码支付; APP:app扫码;JSAPI:公众号 NATIVE--native支付
	 * @param body 描述，描述属于哪笔订单，例如“额度充值”
	 * @return 微信请求参数
	 */
	public WechatPayRequestParameter preparePayParameter(
		String orderNo, 
		String title, 
		int amount,
		String ip,
		String notifyUrl,
		String openId,
		String tradeType,
		String body
	);
	
	/**
	 * Same as the overload above, with an extra attach value carried along with the request.
	 */
	public WechatPayRequestParameter preparePayParameter(
		String orderNo, 
		String title, 
		int amount,
		String ip,
		String notifyUrl,
		String openId,
		String tradeType,
		String body,
		String attach
	);

	/**
	 * 获取小程序微信支付参数
	 * 小程序内部支付时使用，需要额外传入openid
	 * @param orderNo 订单号
	 * @param title 标题
	 * @param amount 金额  数字类型，<strong>单位为分</strong>，例如一块钱，填写100
	 * @param ip 用户ip
	 * @param notifyUrl 回调地址
	 * @param openId 微信用户
	 * @param tradeType 支付类型，NATIVE:扫码支付; APP:app扫码;JSAPI:公众号 NATIVE--native支付
	 * @param body 描述，描述属于哪笔订单，例如“额度充值”
	 * @return 微信请求参数
	 */
	public WechatPayRequestParameter preparePayParameterByMiniProgram(
		String orderNo, 
		String title, 
		int amount,
		String ip,
		String notifyUrl,
		String openId,
		String tradeType,
		String body
	);

	/**
	 * Mini program variant that also carries attach. The openId of the paying user is still
	 * required here.
	 */
	public WechatPayRequestParameter preparePayParameterByMiniProgram(
		String orderNo, 
		String title, 
		int amount,
		String ip,
		String notifyUrl,
		String openId,
		String tradeType,
		String body,
		String attach
	);
	
}
