package com.cyvedex.wxpay.model.request;

import com.cyvedex.util.SimpleJackson;
import com.cyvedex.wxpay.domain.WxpayConfig;

import java.util.HashMap;
import java.util.Map;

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

	/**
	 * The entries as the gateway's XML: &lt;xml&gt;&lt;key&gt;value&lt;/key&gt;...&lt;/xml&gt;.
	 */
	public String toXml() {
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> entry : entrySet()) {
			if (entry.getValue() != null) {
				xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
					.append("]]></").append(entry.getKey()).append('>');
			}
		}
		return xml.append("</xml>").toString();
	}
}
