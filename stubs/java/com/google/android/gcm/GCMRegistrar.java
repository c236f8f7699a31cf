// Stand-in for the push registrar: there is no push service, so it only keeps the id and server flag in preferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Unlike the library's device check, which throws on an unsupported device, this one never throws.
 */
public final class GCMRegistrar {
	public static final String PREFERENCES = "com.google.android.gcm";
	public static final String PROPERTY_REG_ID = "regId";
	public static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Sends no registration request, so no push id ever arrives.
	 */
	public static void register(Context context, String... senderIds) {
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
