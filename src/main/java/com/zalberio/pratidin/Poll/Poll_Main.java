package com.zalberio.pratidin.Poll;

import android.app.Activity;

/** The poll screen of drawer entry 16, which the drawer does not list. */
public class Poll_Main extends Activity {
}
