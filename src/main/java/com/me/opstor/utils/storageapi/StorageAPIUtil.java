package com.me.opstor.utils.storageapi;

import com.me.opstor.common.SANLogger;
import com.me.opstor.constants.StorageInstanceBuilder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP calls to storage device APIs, and reading of their responses as nested Maps and Lists
 */
public class StorageAPIUtil {

	private static final StorageAPIUtil INSTANCE = new StorageAPIUtil();
	private final SANLogger out = new SANLogger(StorageAPIUtil.class.getName());
	public StorageInstanceBuilder builder = null;
	private boolean printResponse = true;

	public static StorageAPIUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Set the Basic Authorization header
	 *
	 * @param user
	 * @param password
	 * @param headers
	 * @return headers
	 */
	public Properties processHTTPBasicAuthentication(String user, String password, Properties headers) {
		headers.setProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
		return headers;
	}

	/**
	 * Send a GET request
	 *
	 * @param url
	 * @param headers sent as request headers
	 * @param timeout connect and read timeout in seconds
	 * @param ignoreHostNameVerifier accept any host name over https
	 * @return response body
	 * @throws Exception
	 */
	public String sendGET(String url, Properties headers, int timeout, boolean ignoreHostNameVerifier) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		if(ignoreHostNameVerifier && con instanceof HttpsURLConnection) {
			((HttpsURLConnection) con).setHostnameVerifier((host, session) -> true);
		}
		con.setConnectTimeout(timeout * 1000);
		con.setReadTimeout(timeout * 1000);
		for(String name : headers.stringPropertyNames()) {
			con.setRequestProperty(name, headers.getProperty(name));
		}
		try(InputStream in = con.getInputStream()) {
			String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			if(printResponse) {
				out.info("Response of " + url + ": " + response);
			}
			return response;
		} finally {
			con.disconnect();
		}
	}

	/**
	 * Turn the logging of responses off, or on again
	 */
	public void toggleResponsePrint() {
		printResponse = !printResponse;
	}

	/**
	 * @return the List under key, or null
	 */
	public List getListFromMap(Map map, String key) {
		Object value = map == null ? null : map.get(key);
		return value instanceof List ? (List) value : null;
	}

	/**
	 * @return the Map at index, or null
	 */
	public Map getMapFromList(List list, int index) {
		Object value = list == null || index < 0 || index >= list.size() ? null : list.get(index);
		return value instanceof Map ? (Map) value : null;
	}

	/**
	 * @return the value under key as text, or null
	 */
	public String getStringFromMap(Map map, String key) {
		Object value = map == null ? null : map.get(key);
		return value == null ? null : String.valueOf(value);
	}
}
