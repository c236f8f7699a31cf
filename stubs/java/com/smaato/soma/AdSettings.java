// Stand-in for the ad SDK's ad settings: holds the chosen ad size.
package com.smaato.soma;

public class AdSettings {
	private AdDimension adDimension = AdDimension.DEFAULT;

	public void setAdDimension(AdDimension adDimension) {
		this.adDimension = adDimension;
	}
}
