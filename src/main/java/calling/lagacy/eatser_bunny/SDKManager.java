/*
 * Wraps an AdMob interstitial for a host activity. onCreate must run first: it creates the ad and
 * a listener that shows the ad as soon as it finishes loading. showAdmobFullscreen builds a
 * request with test devices and starts the load on the UI thread, so the ad appears through that
 * listener. Both ad methods do nothing while the interstitial is null, and the other lifecycle
 * hooks are empty.
 */
package calling.lagacy.eatser_bunny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SDKManager {

	private String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private String TEST_DEVICE_ID = "";
	public Activity activity = null;
	public InterstitialAd interstitial;

	// CONSTRUCTOR
	public SDKManager(Activity ac) {
		activity = ac;
	}

	public void onCreate(Bundle b) {

		// Admob Interstitial
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(AD_UNIT_ID);

		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				loadAdmobFullscreen();	
			}
		});

	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void onActivityResult(int request, int response, Intent data) {

	}

	public void onDestroy() {

	}

	public void onBackPressed() {

	}


	// ADMOB
	void loadAdmobFullscreen() {
		// Null means onCreate has not run yet. isLoaded is checked again on the UI thread so that
		// show is called only on a loaded ad.
		if (interstitial != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if(interstitial.isLoaded())
						interstitial.show();
				}
			});
		}
	}

	public void showAdmobFullscreen() {

		if (interstitial != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
						// Registers the emulator and the listed devices as test devices, so those
						// devices receive test ads.
						AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("HASH_DEVICE_ID")
						.addTestDevice(TEST_DEVICE_ID)
						.build();

						interstitial.loadAd(adRequest);
				}
			});
		}
	}





}
