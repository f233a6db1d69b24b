package livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.norvirel.saibabaapp.Constants;
import com.norvirel.saibabaapp.R;
import com.norvirel.saibabaapp.SongsList_Activity;

import java.io.IOException;

/**
 * Mobile temple: the god's picture and a button that opens the aarati list. The list's choice
 * (songIndex, execute) plays when the temple comes back to the front; leaving the temple stops it.
 */
public class AndengineActivity extends Activity {

	MediaPlayer mediaPlayer = new MediaPlayer();
	private SharedPreferenceManager prefManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_andengine);
		prefManager = new SharedPreferenceManager(this);

		findViewById(R.id.temple_aarati).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AndengineActivity.this, SongsList_Activity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (prefManager.getBoolean("execute", false)) {
			prefManager.connectDB();
			prefManager.setBoolean("execute", false);
			prefManager.closeDB();
			try {
				mediaPlayer.reset();
				setSongSource(this, mediaPlayer, prefManager.getInt("songIndex", 0));
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	/**
	 * Song index of Constants.songList: 0 to 2 ship in assets, the rest are downloaded into
	 * .SaibabaApp/.arati/ on external storage.
	 */
	public static void setSongSource(Context context, MediaPlayer mediaPlayer, int index) throws IOException {
		if (index < Constants.DEFAULT_AUDIO) {
			AssetFileDescriptor descriptor = context.getAssets().openFd(Constants.songList.get(index));
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
					descriptor.getLength());
			descriptor.close();
		} else {
			mediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/"
					+ Constants.AUDIO_ROOT_FOLDER + "/" + Constants.AUDIO_SECONDARY_FOLDER + "/"
					+ Constants.songList.get(index));
		}
	}
}
