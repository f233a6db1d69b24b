/*
 * Checks the live-wallpaper path end to end. A touch on the home screen's circle view starts the
 * system picker with the Home service preselected. The package declares that service under the
 * wallpaper interface with the bind permission. The service's engine paints the centre of a canvas
 * in the opaque colour 0xFFE67E22.
 */
package livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;

import com.norvirel.saibabaapp.AppTestSupport;
import com.norvirel.saibabaapp.MainActivity;
import com.norvirel.saibabaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

	@Test
	public void pickerOpensOnHomeWhichDrawsTheGodsPicture() {
		MainActivity home = AppTestSupport.startHome();
		AppTestSupport.touch(home.findViewById(R.id.circleView2));
		// The started intent is only recorded, not launched, so its action and extra can be read
		// back.
		Intent picker = shadowOf(home).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		ComponentName component = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(Home.class.getName(), component.getClassName());

		List<ResolveInfo> services = home.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Only the first resolved wallpaper service is checked.
		assertEquals(Home.class.getName(), services.get(0).serviceInfo.name);
		assertEquals("android.permission.BIND_WALLPAPER", services.get(0).serviceInfo.permission);

		// setupService creates the service so onCreateEngine can run. The engine then draws into a
		// plain bitmap canvas, so no wallpaper surface is needed.
		Home.GodEngine engine = (Home.GodEngine) Robolectric.setupService(Home.class).onCreateEngine();
		Bitmap wallpaper = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		engine.draw(new Canvas(wallpaper));
		// (240, 400) is the centre of the 480x800 bitmap. getPixel returns ARGB, so the alpha byte
		// must be FF too.
		assertEquals(0xFFE67E22, wallpaper.getPixel(240, 400));
	}
}
