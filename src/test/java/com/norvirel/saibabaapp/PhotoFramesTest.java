/*
 * Walks the photo frame path end to end. The fourth home circle opens a grid of four frames, and
 * the second cell opens PhotoFrames_Activity. A generated photo is then fed back as the gallery
 * result, and the saved PNG is decoded and checked pixel by pixel. Native graphics mode gives
 * bitmaps real pixels, which PNG encoding, decoding and the pixel checks all need.
 */
package com.norvirel.saibabaapp;

import static com.norvirel.saibabaapp.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFramesTest {

	@Test
	public void aPickedPhotoIsFramedAndSaved() throws Exception {
		MainActivity home = AppTestSupport.startHome();
		AppTestSupport.touch(home.findViewById(R.id.circleView4));
		PhotoFramesGrid_Activity grid = next(home);
		GridView gridView = grid.findViewById(R.id.gridview);
		assertEquals(4, gridView.getAdapter().getCount());

		// Position 1 is the second cell, whose frame the next screen must show.
		gridView.performItemClick(null, 1, 1);
		PhotoFrames_Activity frames = next(grid);
		Bitmap frame = ((BitmapDrawable) ((ImageView) frames.findViewById(R.id.frame)).getDrawable()).getBitmap();
		// A corner pixel the frame covers; the same pixel is checked again in the saved picture.
		assertEquals(0xFFC0392B, frame.getPixel(5, 5));

		File photoFile = new File(frames.getCacheDir(), "photo.png");
		// An opaque 50 by 50 photo of a single colour, so any pixel of it in the output is
		// recognisable.
		Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF00FF00);
		try (FileOutputStream out = new FileOutputStream(photoFile)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		frames.findViewById(R.id.pick_photo).performClick();
		Intent pick = shadowOf(frames).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick with a file URI, which onActivityResult opens through the content
		// resolver as it would a gallery item.
		shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile)));
		assertNotNull(((ImageView) frames.findViewById(R.id.photo)).getDrawable());

		frames.findViewById(R.id.save_photo).performClick();
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				Constants.PHOTO_FRAMES_FOLDER).listFiles();
		Bitmap framed = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
		// The output has the frame's size, so the 50 by 50 photo must have been stretched to fill
		// it.
		assertEquals(frame.getWidth(), framed.getWidth());
		assertEquals(frame.getHeight(), framed.getHeight());
		// The corner still shows the frame, which is drawn over the photo. The centre shows the
		// photo's colour, so the frame lets the photo through in its middle.
		assertEquals(0xFFC0392B, framed.getPixel(5, 5));
		assertEquals(0xFF00FF00, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
	}
}
