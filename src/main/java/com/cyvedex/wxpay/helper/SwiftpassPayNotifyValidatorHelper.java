package com.cyvedex.wxpay.helper;

import com.cyvedex.wxpay.constant.IPayNotifyBeanName;
import com.cyvedex.wxpay.interfaces.ISwiftpassPayNotifyValidator;

import org.springframework.stereotype.Component;

/**
 * Swiftpass signs its notifies as WeChat does.
 */
@Component(IPayNotifyBeanName.swiftpass)
public class SwiftpassPayNotifyValidatorHelper extends WechatPayNotifyValidatorHelper implements ISwiftpassPayNotifyValidator {

}
