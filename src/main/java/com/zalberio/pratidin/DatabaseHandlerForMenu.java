package com.zalberio.pratidin;

import android.content.Context;

/**
 * The cache of named lists whose rows hold an id (column 1) and seven strings (columns 2 to 8).
 */
public class DatabaseHandlerForMenu extends DatabaseHandler {

	public DatabaseHandlerForMenu(Context context) {
		super(context, "menu_lists.db", 7);
	}

	public void addfavClothing(int id, String s1, String s2, String s3, String s4, String s5,
			String s6, String s7, String list) {
		add(id, list, s1, s2, s3, s4, s5, s6, s7);
	}
}
