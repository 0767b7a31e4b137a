/*
 * Shows the ringing incoming-call screen. It keeps the screen on, plays the bundled raw sound
 * through a MediaPlayer, and fills the name, number and photo from the intent extras. Answering
 * stops the sound, passes the same extras to CallPickedUp and finishes. Declining only stops the
 * sound and finishes. In both cases onDestroy releases the player.
 */
package calling.lagacy.eatser_bunny;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;

public class CallRinging extends Activity {
	private Ringtone ringtone;
	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.incommingcall_htcone);
		
		// Stay alert and awake when in the screen!
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		ringtone = RingtoneManager.getRingtone(getApplicationContext(),notification);
		
		// MediaPlayer.create returns a player that is already prepared, so start can follow
		// directly.
		mp = MediaPlayer.create(this,R.raw.mp);
		mp.start();
		
		Intent data = getIntent();

		TextView nameTextView = findViewById(R.id.person_name);
		nameTextView.setText(data.getStringExtra("name"));

		TextView numberTextView = findViewById(R.id.phone_number);
		numberTextView.setText(data.getStringExtra("number"));

		ImageView contactImageView = findViewById(R.id.Person_photo);
		String uriString = data.getStringExtra("imageUri");
		// The photo is decoded through MainActivity.decodeUri. If that throws
		// FileNotFoundException, the default head photo is shown instead.
		if(uriString != null && !uriString.equals("")){
			Uri    contactImageUri = Uri.parse(uriString);
			try {
				contactImageView.setImageBitmap(MainActivity.decodeUri(this,contactImageUri));
			} catch (FileNotFoundException e) {
				contactImageView.setImageResource(R.drawable.htc_one_head_photo);
				e.printStackTrace();
			}
		}else{
			contactImageView.setImageResource(R.drawable.htc_one_head_photo);
		}
	}

	// called when user clicks on incoming call answer button
	public void answerCall(View v){
		// Stopping here ends the sound before the next activity starts; the player itself is
		// released only later, in onDestroy.
		mp.stop();

		Intent pickUpCall = new Intent(this, CallPickedUp.class);
		// Copies every extra of the launching intent, so name, number and imageUri reach
		// CallPickedUp unchanged.
		pickUpCall.putExtras(getIntent());
		startActivity(pickUpCall);

		// We don't need this activity anymore
		finish();
	}

	// called when user clicks on incoming call decline button
	public void declineCall(View v){
		mp.stop();
		finish();    // We don't need this activity anymore
	}    

	@Override
	protected void onDestroy() {
		// Runs after answer or decline has stopped the player, and also when the activity is
		// destroyed some other way while it is still ringing.
		mp.release();
		super.onDestroy();
	}
}
