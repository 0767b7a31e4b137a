// Stand-in for the Google Mobile Ads SDK: only what SDKManager calls.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the real AdListener also has onAdClosed and other callbacks.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
