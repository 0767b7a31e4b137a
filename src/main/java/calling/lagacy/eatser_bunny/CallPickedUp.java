/*
 * Shows the in-call screen after a call is answered in CallRinging. It fills the name, number and
 * photo from the launching intent's extras. A one-second Timer then hands each tick to the UI
 * thread, which redraws an hh:mm:ss counter. endCall finishes the activity, and onDestroy cancels
 * the timer.
 */
package calling.lagacy.eatser_bunny;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CallPickedUp extends Activity{
	private TextView elapsedTimeTextView;
	/**
	 * Static, so one counter is shared by every instance; onCreate resets it to zero each time the
	 * screen opens.
	 */
	private static long elapsedTime;
	private Timer timer;
	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, otherwise requesting the window feature fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.incomingcall_pickup_screen);
		
		// Stay alert and awake when in the screen!
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent data = getIntent(); 
		
		TextView nameTextView = findViewById(R.id.nametext);
		nameTextView.setText(data.getStringExtra("name"));

		TextView numberTextView = findViewById(R.id.mobilenotext);
		numberTextView.setText(data.getStringExtra("number"));

		ImageView contactImageView = findViewById(R.id.image0);
		String uriString = data.getStringExtra("imageUri");
		// A null or empty URI means no contact photo was passed, so the bundled default head photo
		// is used.
		if(uriString != null && !uriString.equals("")){
			Uri    contactImageUri = Uri.parse(uriString);
			try {
				contactImageView.setImageURI(contactImageUri);
			} catch (Exception e) {
				contactImageView.setBackgroundResource(R.drawable.htc_one_head_photo);
				e.printStackTrace();
			}
		}else{
			contactImageView.setImageResource(R.drawable.htc_one_head_photo);
		}

		elapsedTime = 0;
		elapsedTimeTextView = findViewById(R.id.timertext);

		timer = new Timer();

		/* update elapsed time every sec */
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						// Example: elapsedTime 3723000 gives 3 seconds, 62 minutes mod 60 = 2, and
						// 1 hour, shown as 01:02:03; hours wrap after 24.
						int seconds = (int) (elapsedTime / 1000) % 60 ;
						int minutes = (int) ((elapsedTime / (1000*60)) % 60);
						int hours   = (int) ((elapsedTime / (1000*60*60)) % 24);
						elapsedTimeTextView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
						elapsedTime+=1000;
					}
				});
			}
		}, 1000,1000);
	}
	
	// Finishes the call activity
	public void endCall(View v){
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread, so no further ticks touch views of a destroyed activity.
		timer.cancel();
		super.onDestroy();
	}
	
}
