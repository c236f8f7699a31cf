// Stand-in for the form library's regex validator: checks a field's whole text against a pattern.
package com.coreform.open.android.formidablevalidation;

import android.widget.EditText;

public class RegExpressionValueValidator {
	private final EditText field;
	private final String regex;
	private final String message;

	public RegExpressionValueValidator(EditText field, String regex, String message) {
		this.field = field;
		this.regex = regex;
		this.message = message;
	}

	boolean validateAndSetError() {
		boolean valid = field.getText().toString().matches(regex);
		field.setError(valid ? null : message);
		return valid;
	}
}
