// Stand-in for the ad SDK's banner view: a plain view that serves no ad and never calls its listeners.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;

public class BannerView extends BaseView {
	private final AdSettings adSettings = new AdSettings();

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void addAdListener(AdListenerInterface listener) {
	}

	public void setBannerStateListener(BannerStateListener listener) {
	}

	public void destroy() {
	}
}
