/*
 * Collects a name, email and message, then sends them to the server from a background task. Input
 * length limits and regex validators are set up in onCreate; the submit handler checks the
 * network, validates, hides the keyboard and, when valid, snapshots the fields, starts the send,
 * shows a confirmation dialog and clears the form. An analytics event goes out on every submit
 * tap, whatever the outcome, and onStart and onStop report the screen to EasyTracker.
 */
package com.zalberio.pratidin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.coreform.open.android.formidablevalidation.RegExpressionValueValidator;
import com.coreform.open.android.formidablevalidation.ValidationManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zalberio.pratidin.helperclass.FontCache;

public class Prayer_Request extends Activity {

	EditText name;
	EditText email, message;
	Button submit;

	/**
	 * Holds the running send task; onPostExecute sets it back to null, so non-null means a send
	 * has not finished.
	 */
	static AsyncTask<Void, Void, Void> mRegistermail;
	JSON json;

	ValidationManager mValidationManager;

	public static FragmentTransaction trans;
	/**
	 * Character caps applied through LengthFilter, which truncates typed or pasted text past these
	 * lengths.
	 */
	int maxLength_name = 20;
	int maxLength_email = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prayer_request);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		RelativeLayout imageView1 = (RelativeLayout) findViewById(R.id.imageView1);

		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		name = (EditText) findViewById(R.id.editText_name);
		email = (EditText) findViewById(R.id.editText_email);
		message = (EditText) findViewById(R.id.editText_Message);
		submit = (Button) findViewById(R.id.buttonSend);

		mValidationManager = new ValidationManager(Prayer_Request.this);

		// setting the maximum length of the form fields
		name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength_name) });
		email.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength_email) });

		// Needs at least two letters, digits, hyphens, apostrophes or whitespace, and the message
		// may also hold periods, commas, question and exclamation marks. "Al" passes; "A" and "é"
		// fail. Email has no validator.
		mValidationManager.add("name", new RegExpressionValueValidator(name,
				"^[a-zA-Z0-9\\-'\\s]{2,}$", "please enter your name"));
		mValidationManager.add("message", new RegExpressionValueValidator(
				message, "^[a-zA-Z0-9\\-'\\s.,?!]{2,}$",
				"please enter your request"));

		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Forces focus and the soft keyboard when the name field is tapped.
				name.requestFocus();
				name.setFocusableInTouchMode(true);
				// keypad open
				InputMethodManager imm = (InputMethodManager) Prayer_Request.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(name, InputMethodManager.SHOW_FORCED);

			}

		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (Utils.isNetworkAvailable(Prayer_Request.this)) {
					mValidationManager.validateAllAndSetError();
					// Only name and message have validators, so any email text, empty included,
					// passes; the returned flag alone decides whether anything is sent.
					boolean result = mValidationManager
							.validateAllAndSetError();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// The name field's window token stands for the whole window, so the keyboard
					// closes whichever field had focus.
					imm.hideSoftInputFromWindow(name.getWindowToken(), 0);

					if (result) {
						// Read here, as the form is cleared below before the task runs.
						final String sent_name = name.getText().toString(), sent_email = email
								.getText().toString(), sent_message = message.getText().toString();

						mRegistermail = new AsyncTask<Void, Void, Void>() {

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
							}

							@Override
							protected Void doInBackground(Void... params) {
								Log.i("result mail started", "result mail started");
								// The reply is only logged; the dialog below appears without
								// waiting for it or checking it.
								String result = JSON.sendPostRequesting_Request(sent_name,
										sent_email, sent_message);
								Log.i("result postcmail", "result postmail"
										+ result);
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								mRegistermail = null;
							}

						};

						// The three null arguments fill the unused Void params.
						mRegistermail.execute(null, null, null);
						final Dialog alert_dialog = new Dialog(
								Prayer_Request.this);
						alert_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						alert_dialog.setContentView(R.layout.prayer_dialogbox);
						alert_dialog.show();

						TextView prayer_send = (TextView) alert_dialog
								.findViewById(R.id.prayer_send_tv_id);
						// Roboto-Light is fetched through FontCache by asset file name, then shown
						// bold.
						Typeface Roboto_light = FontCache.get(
								"Roboto-Light.ttf", Prayer_Request.this);
						prayer_send.setTypeface(Roboto_light, Typeface.BOLD);

						prayer_send.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								// Tapping the dialog's text is the provided way to close it.
								alert_dialog.cancel();
							}

						});

						// Runs right after execute, on the main thread; the task sends the values read
						// above.
						clear();

					}

				} else {
					// Offline taps skip validation entirely and leave the form untouched.
					Toast.makeText(Prayer_Request.this, "No network connection.",
							Toast.LENGTH_SHORT).show();
				}
				// Reached on every tap: offline, invalid and sent submissions all log the same
				// event.
				EasyTracker easyTracker = EasyTracker
						.getInstance(Prayer_Request.this);
				easyTracker
						.send(MapBuilder.createEvent("PrayerRequest",
								"PrayerRequest_Submit", " ", null).build());

			}
		});

	}

	private void clear() {

		// Empties all three fields and resets their hints, so the form is ready for another
		// request.
		name.getText().clear();
		email.getText().clear();
		message.getText().clear();
		name.setHint("Last Name");
		email.setHint("E-mail");
		message.setHint("Request");

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop for screen tracking.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
