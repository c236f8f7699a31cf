// Stand-in for the ad SDK's base ad view: a plain relative layout.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseView extends RelativeLayout {
	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
