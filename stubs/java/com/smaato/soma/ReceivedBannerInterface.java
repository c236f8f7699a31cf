// Stand-in for the ad SDK's received banner result.
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {
	BannerStatus getStatus();

	String getErrorCode();

	String getErrorMessage();
}
