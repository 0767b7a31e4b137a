// Stand-in for the Google Mobile Ads SDK: reaches no network; a load succeeds at once and a
// shown ad is written to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	/**
	 * The context is dropped.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Succeeds at once and calls onAdLoaded before returning, unlike the real SDK, which fetches
	 * over the network and reports later.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		if (adListener != null)
			adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Only clears loaded and logs, displaying nothing, whereas the real show opens a full-screen
	 * ad.
	 */
	public void show() {
		loaded = false;
		Log.i("InterstitialAd", "Interstitial shown: " + adUnitId);
	}
}
