// Replaces com.external.androidquery.callback.AjaxCallback of the repackaged AndroidQuery (not
// served by any registry): one HTTP request and the handler of its answer.
package com.external.androidquery.callback;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.external.androidquery.AQuery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Configured with url, params, type, method and cookie (each returns the callback, so they chain
 * in any order), then sent by AQuery.ajax. The request runs with HttpURLConnection on a background
 * thread; callback(url, object, status) then runs on the main thread with the answer parsed into
 * the type asked for (JSONObject), or with a null object when the request or the parsing failed.
 * The (relative) url is sent to house.server + "/app/web/" + url, and the url handed to callback
 * is that full address, so it still ends with the relative path.
 */
public abstract class AjaxCallback<T> {
	private static final String DEFAULT_SERVER = "http://203.0.113.10";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private String url;
	private Map<String, ?> params;
	private Class<T> type;
	private int method;
	private final Map<String, String> cookies = new LinkedHashMap<String, String>();

	public AjaxCallback<T> url(String url) {
		this.url = url;
		return this;
	}

	/**
	 * The request's parameters. POST sends them as a form, or as multipart/form-data when a value
	 * is a java.io.File (sent as an uploaded file); a null value is not sent.
	 */
	public AjaxCallback<T> params(Map<String, ?> params) {
		this.params = params;
		return this;
	}

	public AjaxCallback<T> type(Class<T> type) {
		this.type = type;
		return this;
	}

	/** AQuery.METHOD_POST (1) posts the params; otherwise they go in the query of a GET. */
	public AjaxCallback<T> method(int method) {
		this.method = method;
		return this;
	}

	/** Adds a cookie to the Cookie header of the requests sent with this callback. */
	public AjaxCallback<T> cookie(String name, String value) {
		cookies.put(name, value);
		return this;
	}

	/** Runs on the main thread once the request has finished. */
	public abstract void callback(String url, T object, AjaxStatus status);

	/**
	 * Sends the request as configured now (the callback may be reconfigured for another request
	 * at once). A progress dialog, if given, is shown now and dismissed before callback runs.
	 */
	public void async(final Dialog progress) {
		final String address = System.getProperty("house.server", DEFAULT_SERVER) + "/app/web/" + url;
		final Map<String, ?> form = params;
		final boolean post = method == AQuery.METHOD_POST;
		final String cookieHeader = cookieHeader();
		final Class<T> expected = type;
		final Handler main = new Handler(Looper.getMainLooper());
		if (progress != null) {
			progress.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String error = null;
				T object = null;
				try {
					HttpURLConnection conn = open(address, form, post, cookieHeader);
					try {
						code = conn.getResponseCode();
						if (code < 200 || code >= 300) {
							error = "HTTP " + code + " " + conn.getResponseMessage();
						} else {
							object = expected.cast(new JSONObject(read(conn.getInputStream())));
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					error = e.toString();
				}
				final T answer = object;
				final AjaxStatus status = new AjaxStatus(code, error);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (progress != null && progress.isShowing()) {
							progress.dismiss();
						}
						callback(address, answer, status);
					}
				});
			}
		}, "ajax").start();
	}

	private String cookieHeader() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> cookie : cookies.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(cookie.getKey()).append('=').append(cookie.getValue());
		}
		return sb.toString();
	}

	private static HttpURLConnection open(String address, Map<String, ?> form, boolean post,
			String cookieHeader) throws IOException {
		boolean multipart = false;
		for (Object value : form.values()) {
			if (value instanceof File) {
				multipart = true;
			}
		}
		String target = address;
		if (!post && !form.isEmpty()) {
			target += (address.indexOf('?') < 0 ? "?" : "&") + urlEncoded(form);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		if (cookieHeader.length() > 0) {
			conn.setRequestProperty("Cookie", cookieHeader);
		}
		if (post) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			if (multipart) {
				String boundary = "----ajax" + Long.toHexString(System.nanoTime());
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				try {
					writeMultipart(out, form, boundary);
				} finally {
					out.close();
				}
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				try {
					out.write(urlEncoded(form).getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
		}
		return conn;
	}

	private static String urlEncoded(Map<String, ?> form) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> entry : form.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static void writeMultipart(OutputStream out, Map<String, ?> form, String boundary)
			throws IOException {
		for (Map.Entry<String, ?> entry : form.entrySet()) {
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
			if (value instanceof File) {
				File file = (File) value;
				String contentType = URLConnection.guessContentTypeFromName(file.getName());
				head.append("; filename=\"").append(file.getName()).append("\"\r\n");
				head.append("Content-Type: ")
						.append(contentType == null ? "application/octet-stream" : contentType).append("\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
			} else {
				head.append("\r\n\r\n").append(String.valueOf(value));
				out.write(head.toString().getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
