package com.cyvedex.wxpay.interfaces;

import java.util.Map;

/**
 * 支付通知验证器
 */
public interface IPayNotifyValidator {

	/**
	 * 验证通知支付结果
	 * @param params 传递的参数
	 * @param apiKey 秘钥
	 */
	public void validatePayNotify(Map<String, String> params, String apiKey);
}
