package com.zalberio.pratidin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests to the app's backend and media server. Each call gives the response body, or null on
 * any failure.
 */
public class JSON {

	static final String BACKEND = "http://news-dashboard.example/webservice/";
	static final String MEDIA = "http://media.example/webservice/";

	/** Posts data to the backend for that action. */
	public static String sendPostRequest(String action, String data) {
		return request(BACKEND + action, data);
	}

	/** Posts data to the media server for that action. */
	public static String sendPostRequestNews(String action, String data) {
		return request(MEDIA + action, data);
	}

	/** Posts the request form's three fields to the backend. */
	public static String sendPostRequesting_Request(String name, String email, String message) {
		try {
			return request(BACKEND + "request", "name=" + URLEncoder.encode(name, "UTF-8")
					+ "&email=" + URLEncoder.encode(email, "UTF-8") + "&message="
					+ URLEncoder.encode(message, "UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	/** A POST of data, or a GET when data is null. */
	static String request(String url, String data) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (data != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
