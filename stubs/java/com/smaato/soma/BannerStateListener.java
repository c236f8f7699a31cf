// Stand-in for the ad SDK's landing page listener.
package com.smaato.soma;

import com.smaato.soma.exception.ClosingLandingPageFailed;

public interface BannerStateListener {
	void onWillOpenLandingPage(BaseView view);

	void onWillCloseLandingPage(BaseView view) throws ClosingLandingPageFailed;
}
