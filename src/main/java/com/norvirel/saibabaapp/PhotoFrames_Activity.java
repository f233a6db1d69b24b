/*
 * Builds a framed picture. The frame chosen by the "clicked" extra shows at once, a gallery pick
 * fills the photo view behind it, and save() paints both onto one bitmap and writes it as PNG. The
 * photo field is shared between the pick result and save(). Saving before a pick, after a
 * cancelled pick, or after an undecodable one therefore writes the frame alone.
 */
package com.norvirel.saibabaapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Frame number "clicked" over a photo picked from the gallery. Save writes the framed picture,
 * at the frame's size, into Pictures/Constants.PHOTO_FRAMES_FOLDER; before a photo is picked it
 * saves the frame alone.
 */
public class PhotoFrames_Activity extends Activity {

	/**
	 * onActivityResult checks this request code, so results from any other request are ignored.
	 */
	static final int PICK_PHOTO = 1;
	int[] frames = {R.drawable.photoframe_11, R.drawable.photoframe_22, R.drawable.photoframe_33,
			R.drawable.photoframe_44};
	Bitmap frame, photo;
	ImageView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoframes_activity);

		// The extra indexes the four-entry frames array and defaults to 0 when absent. A value
		// outside 0 to 3 throws here.
		frame = BitmapFactory.decodeResource(getResources(), frames[getIntent().getIntExtra("clicked", 0)]);
		((ImageView) findViewById(R.id.frame)).setImageBitmap(frame);
		photoView = findViewById(R.id.photo);

		findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			}
		});
		findViewById(R.id.save_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves any earlier photo in place.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				// decodeStream returns null for data it cannot decode, and save() then treats that
				// as no photo.
				photo = BitmapFactory.decodeStream(in);
				photoView.setImageBitmap(photo);
			} catch (IOException e) {
				Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
			}
		}
	}

	void save() {
		// The output takes the frame's size, whatever the photo's size is.
		Bitmap framed = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(framed);
		if (photo != null) {
			// The null source rectangle takes the whole photo and stretches it to the frame's
			// rectangle without keeping its aspect. For example, a 50 by 50 photo under a 600 by
			// 800 frame is scaled 12 times across and 16 times down.
			canvas.drawBitmap(photo, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
		}
		// The frame is drawn last so it covers the photo wherever it is opaque and lets the photo
		// show where it is transparent.
		canvas.drawBitmap(frame, 0, 0, null);

		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				Constants.PHOTO_FRAMES_FOLDER);
		folder.mkdirs();
		// The millisecond timestamp gives each save its own file name.
		File file = new File(folder, "frame_" + System.currentTimeMillis() + ".png");
		try (OutputStream out = new FileOutputStream(file)) {
			framed.compress(Bitmap.CompressFormat.PNG, 100, out);
			Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
		}
	}
}
