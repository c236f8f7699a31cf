package com.zalberio.pratidin;

/** Requests to the YouTube Data API. */
public class JSON_Youtube {

	/** The API answers GET: gives the body for that URL, or null on any failure. */
	public String sendPostRequest(String url) {
		return JSON.request(url, null);
	}
}
