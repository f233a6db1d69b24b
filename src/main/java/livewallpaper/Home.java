/*
 * Live wallpaper whose engine paints a black background with the god bitmap centred. It draws when
 * the surface is created and again each time the wallpaper becomes visible; nothing else triggers
 * a draw.
 */
package livewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.norvirel.saibabaapp.R;

/**
 * Live wallpaper: the god's picture, centred, drawn when the surface is ready or becomes visible.
 */
public class Home extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GodEngine();
	}

	class GodEngine extends Engine {

		/**
		 * Decoded once per engine, when the engine is constructed.
		 */
		private Bitmap god = BitmapFactory.decodeResource(getResources(), R.drawable.god);

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			draw();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				draw();
			}
		}

		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			// lockCanvas returns null when the surface cannot be drawn on, and the frame is then
			// skipped. The finally block posts the canvas even if drawing throws, so the surface
			// is never left locked.
			if (canvas != null) {
				try {
					draw(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}

		void draw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			// Halving the spare space centres the bitmap. For example, on a 1080 by 1920 canvas a
			// 400 by 600 bitmap lands at 340, 660. A bitmap larger than the canvas gets negative
			// offsets and is cut evenly on both sides.
			canvas.drawBitmap(god, (canvas.getWidth() - god.getWidth()) / 2f,
					(canvas.getHeight() - god.getHeight()) / 2f, null);
		}
	}
}
