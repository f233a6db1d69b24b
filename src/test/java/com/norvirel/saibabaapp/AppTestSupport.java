package com.norvirel.saibabaapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the home screen's start and taps, a media stand-in and an FTP server. */
public class AppTestSupport {

	public static MainActivity startHome() {
		// Robolectric plays no sound: every data source is a long track, and an asset is named by
		// its offset in the APK.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** A finger's tap: down, up, then the button's animation runs out. */
	public static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Builds and shows the activity that {@code from} started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static DataSource asset(Context context, String name) throws Exception {
		try (AssetFileDescriptor descriptor = context.getAssets().openFd(name)) {
			return DataSource.toDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
					descriptor.getLength());
		}
	}

	/** Runs the main looper until the condition holds, as background downloads finish. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The adapters' FTP server on 127.0.0.1:21, holding one file in "Saibaba App". */
	public static FakeFtpServer ftpServer(String password, String fileName, byte[] contents) {
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new DirectoryEntry("/Saibaba App"));
		FileEntry file = new FileEntry("/Saibaba App/" + fileName);
		file.setContents(contents);
		fileSystem.add(file);
		FakeFtpServer server = new FakeFtpServer();
		server.setServerControlPort(21);
		server.addUserAccount(new UserAccount("ftpuser@files.example", password, "/"));
		server.setFileSystem(fileSystem);
		server.start();
		return server;
	}
}
