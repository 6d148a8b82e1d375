/*
 * Replacement for the xUtils 2 HTTP client (com.lidroid.xutils, not served by any registry):
 * sends the request on a worker thread - a multipart/form-data body when file parts are given,
 * query-string parameters on the URL - retrying on I/O errors, and calls the callback on the main thread.
 */
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	private int retryCount = 0;
	private int timeout = 15000;
	private int soTimeout = 15000;

	public HttpUtils configRequestRetryCount(int count) {
		retryCount = count;
		return this;
	}

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		soTimeout = timeout;
		return this;
	}

	/**
	 * No progress is reported here: onLoading is never called, unlike xUtils, which calls it while
	 * uploading and downloading. The callback gets onStart and then one onSuccess or onFailure.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				IOException last = null;
				for (int attempt = 0; attempt <= retryCount; attempt++) {
					try {
						final ResponseInfo<String> info = new ResponseInfo<String>(execute(method, url, params));
						main.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(info);
							}
						});
						return;
					} catch (IOException e) {
						last = e;
					}
				}
				final HttpException error = new HttpException(last);
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(error, error.getMessage());
					}
				});
			}
		}.start();
	}

	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
		String query = params.getQueryString();
		if (query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(soTimeout);
		conn.setRequestMethod(method.name());
		try {
			if (method == HttpRequest.HttpMethod.POST) {
				String boundary = "----xutils" + System.nanoTime();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				params.writeMultipart(out, boundary);
				out.close();
			}
			if (conn.getResponseCode() >= 400) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString(params.getCharset());
		} finally {
			conn.disconnect();
		}
	}
}
