/*
 * Drives the temple's aarati list by clicks. A bundled aarati plays from the app's assets, and a
 * missing one is fetched from a fake FTP server into external storage and then played. A failed
 * fetch leaves no file and keeps the list open, and without a network an alert shows instead.
 * openList keeps the temple activity in a field so each test can bring it back to the front and
 * inspect its media player.
 */
package livewallpaper;

import static com.norvirel.saibabaapp.AppTestSupport.asset;
import static com.norvirel.saibabaapp.AppTestSupport.ftpServer;
import static com.norvirel.saibabaapp.AppTestSupport.next;
import static com.norvirel.saibabaapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListView;

import com.norvirel.saibabaapp.AppTestSupport;
import com.norvirel.saibabaapp.MainActivity;
import com.norvirel.saibabaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TempleTest {

	/**
	 * Folder the downloaded aaratis are expected in, under the emulated external storage.
	 */
	private final File arati = new File(Environment.getExternalStorageDirectory(), ".SaibabaApp/.arati");

	private AndengineActivity temple;

	@Before
	public void noDownloadsYet() {
		// Runs before each test so the row 4 song starts absent and choosing it must go through a
		// download.
		new File(arati, "dhup_arati.mp3").delete();
	}

	/** Home, then the temple, then its aarati list; returns the list. */
	private ListView openList() throws Exception {
		MainActivity home = AppTestSupport.startHome();
		home.findViewById(R.id.audio_live).performClick();
		temple = next(home);
		temple.findViewById(R.id.temple_aarati).performClick();
		Activity list = next(temple);
		return list.findViewById(android.R.id.list);
	}

	private static void choose(ListView list, int row) {
		// The row view is built from the adapter and clicked directly. Only a click listener set
		// on that row view reacts; the ListView's item click listener is not called this way.
		list.getAdapter().getView(row, null, list).performClick();
	}

	/** The temple comes back to the front, as when the list closes. */
	private void backToTemple() {
		// Pausing then resuming mimics the list closing. The checks after it expect the chosen
		// aarati to be playing once onResume has run.
		temple.onPause();
		temple.onResume();
	}

	@Test
	public void chosenAaratiPlaysInTheTemple() throws Exception {
		ListView list = openList();
		// Six rows; row 1 is expected to play kakad_arati.mp3 from the assets.
		assertEquals(6, list.getAdapter().getCount());
		choose(list, 1);
		assertTrue(((Activity) list.getContext()).isFinishing());

		backToTemple();
		ShadowMediaPlayer player = shadowOf(temple.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(asset(temple, "kakad_arati.mp3"), player.getDataSource());

		// Leaving the temple must stop playback, not just pause it.
		temple.onPause();
		assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
	}

	@Test
	public void missingAaratiIsDownloadedByFtpThenPlayed() throws Exception {
		// 50000 bytes take several 8192-byte reads in the download loop. (byte) i cycles through
		// all 256 values, so a lost or reordered chunk changes the content.
		byte[] song = new byte[50000];
		for (int i = 0; i < song.length; i++) {
			song[i] = (byte) i;
		}
		// The other two download tests use a different password or file name here and expect the
		// download to fail.
		FakeFtpServer server = ftpServer("FTP_PASSWORD", "dhup_arati.mp3", song);
		try {
			ListView list = openList();
			choose(list, 4);
			// The list finishes only after a successful download, so the test waits for that
			// before checking the file.
			waitFor(() -> ((Activity) list.getContext()).isFinishing());
		} finally {
			// Stopping in finally frees the server even when a click or the wait throws.
			server.stop();
		}
		File downloaded = new File(arati, "dhup_arati.mp3");
		assertArrayEquals(song, Files.readAllBytes(downloaded.toPath()));

		backToTemple();
		// A downloaded aarati plays from its file path, not from the assets.
		assertEquals(DataSource.toDataSource(downloaded.getPath()), shadowOf(temple.mediaPlayer).getDataSource());
	}

	@Test
	public void refusedLoginDownloadsNothingAndKeepsTheList() throws Exception {
		failedDownload(ftpServer("another password", "dhup_arati.mp3", new byte[10]));
	}

	@Test
	public void aSongTheServerLacksLeavesNoEmptyFileBehind() throws Exception {
		failedDownload(ftpServer("FTP_PASSWORD", "other.mp3", new byte[10]));
	}

	/** Row 4 against a server that fails its download: no file is left and the list stays. */
	private void failedDownload(FakeFtpServer server) throws Exception {
		try {
			ListView list = openList();
			choose(list, 4);
			// The latest dialog is taken to be the download's progress dialog; its closing marks
			// the end of the failed attempt.
			waitFor(() -> !((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
			assertFalse(((Activity) list.getContext()).isFinishing());
		} finally {
			server.stop();
		}
		assertFalse(new File(arati, "dhup_arati.mp3").exists());
	}

	@Test
	public void withoutNetworkTheSettingsAlertShowsAndNothingIsFetched() throws Exception {
		ListView list = openList();
		ConnectivityManager connectivity = (ConnectivityManager) temple.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network the app sees no connection, so choosing row 5 must raise the
		// alert and fetch nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		choose(list, 5);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(new File(arati, "sai_namvali.mp3").exists());
	}
}
