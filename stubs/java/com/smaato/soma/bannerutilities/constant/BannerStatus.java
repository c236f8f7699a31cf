// Stand-in for the ad SDK's banner download status.
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
	SUCCESS, ERROR
}
