package com.zalberio.pratidin;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;

/** Push registration with the app's backend. */
public final class ServerUtilities {

	/**
	 * Sends the registration id with the email; once the backend accepts it, GCMRegistrar keeps
	 * that the id is on the server.
	 */
	public static void register(Context context, String email, String regId) {
		try {
			String result = JSON.sendPostRequest("register", "email=" + URLEncoder.encode(email, "UTF-8")
					+ "&regId=" + URLEncoder.encode(regId, "UTF-8"));
			if (result != null) {
				GCMRegistrar.setRegisteredOnServer(context, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
