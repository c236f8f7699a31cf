/*
 * Loads each font asset once and hands back the same Typeface for the rest of the process; get is
 * synchronized so two threads cannot load one path twice.
 */
package com.zalberio.pratidin.helperclass;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces of the font assets, each made once. */
public class FontCache {

	private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	public static synchronized Typeface get(String asset, Context context) {
		Typeface typeface = fonts.get(asset);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), asset);
			fonts.put(asset, typeface);
		}
		return typeface;
	}
}
