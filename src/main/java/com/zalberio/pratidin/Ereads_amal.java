package com.zalberio.pratidin;

import android.app.Activity;

/** The e-reads screen of drawer entry 14, which the drawer does not list. */
public class Ereads_amal extends Activity {
}
