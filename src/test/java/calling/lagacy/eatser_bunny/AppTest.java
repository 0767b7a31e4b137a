/*
 * Robolectric tests drive every screen with one caller, Bunny at 555, and a 3×2 PNG served from a
 * fake content Uri, so each check compares fixed values. Helpers start a screen with those extras,
 * click buttons by their visible text, and assert on displayed views or on the next started
 * Intent. Together they cover launcher, MainActivity, CallRinging and CallPickedUp, plus the ad
 * stub, the ringtone player and the call timer.
 */
package calling.lagacy.eatser_bunny;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import java.io.*;
import java.util.ArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static final String PHOTO = "content://photos/bunny";

	@Before
	public void setUp() {
		// Gives every data source an empty MediaInfo, so the shadow MediaPlayer accepts whatever
		// ringtone the screens set instead of rejecting it as unknown.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Width 3 is the mark assertShows later checks to prove this exact image was decoded and
		// displayed.
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Each openInputStream on PHOTO gets a fresh stream over the same bytes, so several
		// screens in one test can decode it.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStreamSupplier(Uri.parse(PHOTO), () -> new ByteArrayInputStream(png.toByteArray()));
	}

	static <T extends Activity> T start(Class<T> screen, String imageUri) {
		Intent call = new Intent().putExtra("name", "Bunny").putExtra("number", "555").putExtra("imageUri", imageUri);
		// setup() runs create, start and resume and makes the activity visible, so onCreate work
		// such as starting the ringtone has already run.
		return Robolectric.buildActivity(screen, call).setup().get();
	}

	static void click(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Clicks only the first match, and throws IndexOutOfBoundsException if no view shows the
		// text.
		found.get(0).performClick();
	}

	static void assertShows(Activity a, int name, int number, int photo) {
		assertEquals("Bunny", ((TextView) a.findViewById(name)).getText().toString());
		assertEquals("555", ((TextView) a.findViewById(number)).getText().toString());
		assertEquals(3, ((BitmapDrawable) ((ImageView) a.findViewById(photo)).getDrawable()).getBitmap().getWidth());
	}

	static void assertCall(Activity from, Class<?> to) {
		// The started intent is consumed here, so a second call checks the next launch, and a null
		// result fails with NullPointerException.
		Intent call = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), call.getComponent().getClassName());
		assertEquals("Bunny", call.getStringExtra("name"));
		assertEquals("555", call.getStringExtra("number"));
		assertEquals(PHOTO, call.getStringExtra("imageUri"));
	}

	static boolean showsDefaultPhoto(String imageUri) {
		ImageView photo = start(CallRinging.class, imageUri).findViewById(R.id.Person_photo);
		// True only when the drawable came from the bundled resource rather than from a decoded
		// Uri.
		return shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.htc_one_head_photo;
	}

	@Test
	public void launcherSetsUpCall() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("calling.lagacy.eatser_bunny");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		click(a, "Call");
		// Before any photo is picked, the call intent carries an empty imageUri.
		assertEquals("", shadowOf(a).getNextStartedActivity().getStringExtra("imageUri"));

		((EditText) a.findViewById(R.id.name)).setText("Bunny");
		((EditText) a.findViewById(R.id.number)).setText("555");
		click(a, "Photo");
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Hands back PHOTO as if the picker returned it; the supplier from setUp serves its bytes.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(PHOTO)));
		assertShows(a, R.id.name, R.id.number, R.id.photo);
		click(a, "Call");
		assertCall(a, CallRinging.class);
	}

	@Test
	public void adIsRequestedAndShown() {
		SDKManager sdk = new SDKManager(Robolectric.setupActivity(MainActivity.class));
		sdk.onCreate(null);
		sdk.showAdmobFullscreen();
		assertFalse(sdk.interstitial.isLoaded());
		// Setting up MainActivity already showed one ad from its own onCreate, so with this call
		// the stub has logged two.
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void ringingShowsCallerAndRings() {
		CallRinging a = start(CallRinging.class, PHOTO);
		assertShows(a, R.id.person_name, R.id.phone_number, R.id.Person_photo);
		assertTrue(a.mp.isPlaying());
	}

	@Test
	public void ringingFallsBackToDefaultPhoto() {
		assertTrue(showsDefaultPhoto(""));
		// A Uri that nothing serves must fall back as well instead of crashing the screen.
		assertTrue(showsDefaultPhoto("file:///missing.png"));
	}

	@Test
	public void answerStopsRingAndPicksUp() {
		CallRinging a = start(CallRinging.class, PHOTO);
		click(a, "Answer");
		assertFalse(a.mp.isPlaying());
		assertCall(a, CallPickedUp.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void declineStopsRingAndCloses() {
		CallRinging a = start(CallRinging.class, PHOTO);
		click(a, "Decline");
		assertFalse(a.mp.isPlaying());
		assertTrue(a.isFinishing());
		// Built with no extras at all, this screen must still reach END, meaning its player was
		// released, after back and destroy.
		var back = Robolectric.buildActivity(CallRinging.class).setup();
		back.get().onBackPressed();
		back.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(back.get().mp).getState());
	}

	@Test
	public void callInProgressShowsCallerAndTime() throws InterruptedException {
		CallPickedUp a = start(CallPickedUp.class, PHOTO);
		assertShows(a, R.id.nametext, R.id.mobilenotext, R.id.image0);
		// Waits in real time, then runs the main looper's pending tasks, so a posted timer update
		// reaches the view before it is read.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00:00:01", ((TextView) a.findViewById(R.id.timertext)).getText().toString());
	}

	@Test
	public void endCallCloses() throws InterruptedException {
		var c = Robolectric.buildActivity(CallPickedUp.class).setup();
		click(c.get(), "End call");
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		// After destroy the timer text is still empty, so no tick wrote to it once the call ended.
		assertEquals("", ((TextView) c.get().findViewById(R.id.timertext)).getText().toString());
	}
}
