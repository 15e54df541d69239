/*
 * Posts XML or form bodies to pay gateways with Apache HttpClient and returns the body as UTF-8
 * text. Each public method builds an entity and a client builder for post, which opens and closes
 * one client per call. Any exception becomes PayException.requestFail(). The certificate variant
 * first loads a PKCS12 key store into an SSL context.
 */
package com.cyvedex.wxpay.util;

import com.cyvedex.wxpay.exception.PayException;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts a request to a pay gateway and returns its answer; a failed exchange is PayException.requestFail().
 */
public class PayHttpUtil {

	public static String postXml(String url, String xml) {
		// Uses the default client builder with no client certificate.
		return post(url, new StringEntity(xml, ContentType.create("text/xml", "UTF-8")), HttpClients.custom());
	}

	/**
	 * Posts with the merchant's .p12 client certificate, whose password is the merchant id.
	 */
	public static String postXml(String url, String xml, String p12file, String mchId) {
		try (FileInputStream in = new FileInputStream(p12file)) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			// The merchant id is the password both for opening the key store and for its key.
			keyStore.load(in, mchId.toCharArray());
			SSLContext sslContext = SSLContexts.custom().loadKeyMaterial(keyStore, mchId.toCharArray()).build();
			return post(url, new StringEntity(xml, ContentType.create("text/xml", "UTF-8")),
				HttpClients.custom().setSSLContext(sslContext));
		} catch (PayException e) {
			// A PayException from post is rethrown as it is, so it is not wrapped a second time.
			throw e;
		} catch (Exception e) {
			// Other failures, such as a missing file or a wrong password, become requestFail with
			// the exception's message.
			throw PayException.requestFail(e.getMessage());
		}
	}

	public static String postForm(String url, Map<String, String> form) {
		List<NameValuePair> pairs = new ArrayList<>();
		form.forEach((k, v) -> {
			// Null values are left out, so optional fields are not posted at all.
			if (v != null) {
				pairs.add(new BasicNameValuePair(k, v));
			}
		});
		return post(url, new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8), HttpClients.custom());
	}

	private static String post(String url, HttpEntity entity, HttpClientBuilder builder) {
		try (CloseableHttpClient client = builder.build()) {
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			// The handler reads the body inside execute, before the client closes the response.
			return client.execute(post, response -> EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			throw PayException.requestFail();
		}
	}
}
