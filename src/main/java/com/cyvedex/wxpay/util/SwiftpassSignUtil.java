package com.cyvedex.wxpay.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * The parameter string that gateways sign.
 */
public class SwiftpassSignUtil {

	/**
	 * The parameters without sign and without empty values, sorted by name.
	 */
	public static Map<String, String> paraFilter(Map<String, String> params) {
		Map<String, String> result = new TreeMap<>();
		params.forEach((key, value) -> {
			if (StringUtils.isNotEmpty(value) && !"sign".equalsIgnoreCase(key)) {
				result.put(key, value);
			}
		});
		return result;
	}

	/**
	 * Appends the parameters sorted by name as k=v&amp;k=v, the values URL-encoded when encode is set.
	 */
	public static void buildPayParams(StringBuilder buf, Map<String, String> payParams, boolean encode) {
		new TreeMap<>(payParams).forEach((key, value) -> {
			if (buf.length() > 0) {
				buf.append('&');
			}
			buf.append(key).append('=').append(encode ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value);
		});
	}
}
