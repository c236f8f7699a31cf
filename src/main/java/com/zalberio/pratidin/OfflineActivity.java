/*
 * Builds its only view in code: a centered TextView holding a fixed message, with nothing else on
 * screen.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Opened when there is no network: tells the user so. */
public class OfflineActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		message.setGravity(Gravity.CENTER);
		message.setText("No internet connection. Please check your connection and try again.");
		// The text view is the whole content; no layout file is used.
		setContentView(message);
	}
}
