/*
 * Checks a notify's sign: it must not be blank and must match, ignoring case, the MD5 sign rebuilt
 * from the parameters and the key; otherwise a PayException is thrown.
 */
package com.cyvedex.wxpay.helper;

import com.cyvedex.util.MD5Util;
import com.cyvedex.util.StringUtil;
import com.cyvedex.wxpay.constant.IPayNotifyBeanName;
import com.cyvedex.wxpay.exception.PayException;
import com.cyvedex.wxpay.interfaces.IWechatPayNotifyValidator;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Checks a notify's sign against the merchant key, signed as the project signs requests.
 */
@Component(IPayNotifyBeanName.wechat)
public class WechatPayNotifyValidatorHelper implements IWechatPayNotifyValidator {

	@Override
	public void validatePayNotify(Map<String, String> params, String apiKey) {
		String sign = params.get("sign");
		if (StringUtil.isBlank(sign)) {
			throw PayException.emptyPaySignException();
		}
		// Case is ignored, so an upper-case hex sign matches a lower-case one.
		if (!StringUtil.equalsIgnoreCase(sign, MD5Util.createSignByMap(params, apiKey))) {
			throw PayException.invalidPaySignException();
		}
	}
}
