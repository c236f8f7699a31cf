// Stand-in for the form library's validation manager: runs the added validators in order.
package com.coreform.open.android.formidablevalidation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs every added validator, so each failing field gets its error.
 */
public class ValidationManager {
	private final List<RegExpressionValueValidator> validators = new ArrayList<RegExpressionValueValidator>();

	public ValidationManager(Context context) {
	}

	public void add(String name, RegExpressionValueValidator validator) {
		validators.add(validator);
	}

	public boolean validateAllAndSetError() {
		boolean allValid = true;
		for (RegExpressionValueValidator validator : validators) {
			if (!validator.validateAndSetError()) {
				allValid = false;
			}
		}
		return allValid;
	}
}
