package com.cyvedex.wxpay.model.request;

import com.cyvedex.util.SimpleJackson;
import com.cyvedex.wxpay.domain.WxpayConfig;
import com.cyvedex.wxpay.util.XmlUtil;

import java.util.HashMap;

/**
 * Request fields live as map entries under their gateway key names; the merchant config travels
 * in a field alongside.
 */
public class WxpayTransferParameter extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	protected WxpayConfig wxpayConfig;

	public WxpayConfig getWxpayConfig() {
		return wxpayConfig;
	}

	public void setWxpayConfig(WxpayConfig wxpayConfig) {
		this.wxpayConfig = wxpayConfig;
	}

	public String toJson() {
		return SimpleJackson.toJson(this);
	}

	public String toXml() {
		return XmlUtil.toXml(this);
	}
}
