/*
 * Converts between flat string maps and the one-level XML the gateways use. toXml writes each
 * non-null entry as a CDATA element inside an xml root. toMap reads the root's direct child
 * elements back into a map.
 */
package com.cyvedex.wxpay.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {

	/**
	 * The child elements of the root, by name, with their text.
	 */
	public static Map<String, String> toMap(String xml) throws Exception {
		Map<String, String> map = new HashMap<>();
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
			.getDocumentElement().getChildNodes();
		// Only direct element children are kept; text and whitespace between them are skipped, and
		// a repeated name keeps its last value.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				map.put(node.getNodeName(), node.getTextContent());
			}
		}
		return map;
	}

	/**
	 * The entries as the gateways' XML: &lt;xml&gt;&lt;key&gt;&lt;![CDATA[value]]&gt;&lt;/key&gt;...&lt;/xml&gt;, null values left out.
	 */
	public static String toXml(Map<String, String> map) {
		StringBuilder xml = new StringBuilder("<xml>");
		map.forEach((key, value) -> {
			// CDATA lets characters such as & and < stay unescaped in the values.
			if (value != null) {
				xml.append('<').append(key).append("><![CDATA[").append(value).append("]]></").append(key).append('>');
			}
		});
		return xml.append("</xml>").toString();
	}
}
