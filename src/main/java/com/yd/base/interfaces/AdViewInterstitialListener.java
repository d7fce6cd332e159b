/*
 * Callbacks for an interstitial ad: ready, displayed, clicked with an ad id, closed, and failure.
 */
package com.yd.base.interfaces;

public interface AdViewInterstitialListener extends AdViewListener {
	
	void onAdReady();
	
	void onAdDisplay();

	void onAdClick(String adId);

	void onAdClosed();
	
}
