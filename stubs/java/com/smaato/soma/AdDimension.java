// Stand-in for the ad SDK's ad sizes.
package com.smaato.soma;

public enum AdDimension {
	DEFAULT, LEADERBOARD
}
