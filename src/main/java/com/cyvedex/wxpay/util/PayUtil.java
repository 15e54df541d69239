/*
 * Maps a gateway code to a Spring bean. The code is read as the name of a public static field of
 * IPayBeanName or IPayNotifyBeanName, and that field's string is the bean name looked up in the
 * context.
 */
package com.cyvedex.wxpay.util;

import com.cyvedex.wxpay.constant.IPayBeanName;
import com.cyvedex.wxpay.constant.IPayNotifyBeanName;
import com.cyvedex.wxpay.interfaces.IPayAndRefund;
import com.cyvedex.wxpay.interfaces.IPayNotifyValidator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Finds a gateway's beans by its code: the field of that name in IPayBeanName or IPayNotifyBeanName
 * names the bean.
 */
@Component
public class PayUtil {
	@Autowired
	private ApplicationContext context;

	public IPayNotifyValidator determinePayValidatorByCode(String code) {
		return context.getBean(beanName(IPayNotifyBeanName.class, code), IPayNotifyValidator.class);
	}

	public IPayAndRefund determineRefundHelperByCode(String code) {
		return context.getBean(beanName(IPayBeanName.class, code), IPayAndRefund.class);
	}

	private static String beanName(Class<?> names, String code) {
		try {
			// getField finds only public fields, and get(null) reads the field as static; an
			// unknown code becomes an IllegalArgumentException.
			return (String) names.getField(code).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("unknown pay gateway code: " + code, e);
		}
	}
}
