/*
 * Lets the user type a caller's name and number, pick any image through a content picker, and
 * start CallRinging with all three as string extras. A picked image is decoded and shown first,
 * and its Uri is stored in imageUri, which call reads later. onCreate also requests and shows an
 * interstitial ad through SDKManager.
 */
package calling.lagacy.eatser_bunny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.FileNotFoundException;

public class MainActivity extends Activity {
	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		SDKManager sdk = new SDKManager(this);
		sdk.onCreate(savedInstanceState);
		sdk.showAdmobFullscreen();
	}

	// called when user clicks on the photo button
	public void pickImage(View v){
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick changes nothing, so the earlier photo and imageUri stay as they were.
		if(resultCode == RESULT_OK){
			try {
				((ImageView)findViewById(R.id.photo)).setImageBitmap(decodeUri(this, data.getData()));
				// Kept only once it decodes, so a photo that can't be opened is not sent on.
				imageUri = data.getData();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	// called when user clicks on the call button
	public void call(View v){
		Intent ring = new Intent(this, CallRinging.class);
		ring.putExtra("name", ((EditText)findViewById(R.id.name)).getText().toString());
		ring.putExtra("number", ((EditText)findViewById(R.id.number)).getText().toString());
		// With no photo picked, an empty string is sent rather than null, and the ringing screen
		// then falls back to its default photo.
		ring.putExtra("imageUri", imageUri == null ? "" : imageUri.toString());
		startActivity(ring);
	}

	static Bitmap decodeUri(Context c, Uri uri) throws FileNotFoundException {
		// A Uri the resolver cannot open throws FileNotFoundException, while data that opens but
		// is no image yields a null bitmap from decodeStream.
		return BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri));
	}
}
