/* Replacement for the xUtils 2 request parameters: query-string pairs and multipart body parts. */
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final String charset;
	private final StringBuilder query = new StringBuilder();
	private final List<Object[]> parts = new ArrayList<Object[]>();

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public String getCharset() {
		return charset;
	}

	public void addQueryStringParameter(String name, String value) {
		try {
			query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(name, charset)).append('=')
					.append(URLEncoder.encode(value, charset));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** A file part: its content, its length in bytes and its file name. */
	public void addBodyParameter(String name, InputStream stream, long length, String fileName) {
		// The length argument is ignored in this stub, and the stream's bytes are copied until it
		// ends. In xUtils, that length is the part's declared content length.
		parts.add(new Object[] { name, stream, fileName });
	}

	public String getQueryString() {
		return query.toString();
	}

	public void writeMultipart(OutputStream out, String boundary) throws IOException {
		for (Object[] part : parts) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
					+ part[2] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
			InputStream in = (InputStream) part[1];
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
	}
}
