/*
 * Sends HTTP requests with HttpURLConnection and returns the reply body as a UTF-8 string. doPost
 * and doGet both build their parameters with encode and hand the connection to read. read throws
 * IOException for any status other than 200 and disconnects in every case.
 */
package com.garmerio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetWorkUtil {

	/**
	 * Milliseconds, used for connecting and for reading alike.
	 */
	private static final int TIMEOUT = 10000;

	/** 以表单(UTF-8)提交参数，返回服务器的应答 */
	public static String doPost(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(encode(params).getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/** 参数拼在地址后面，以GET请求 */
	public static String doGet(String url, Map<String, String> params) throws IOException {
		String query = encode(params);
		HttpURLConnection conn = (HttpURLConnection) new URL(
				query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return read(conn);
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Entries with a null value are left out entirely, e.g. {k="a b", n=null} encodes to
			// k=a+b.
			if (entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Also runs when the status check or the reading throws.
			conn.disconnect();
		}
	}
}
