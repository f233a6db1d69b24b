/*
 * Backs an expandable list in which each group is one song and its single child row holds play,
 * pause, set-as-alarm, set-as-ringtone and download buttons. Songs below Constants.DEFAULT_AUDIO
 * play from bundled assets. Later songs play from a hidden folder on external storage once
 * downloadAarati has fetched them over FTP. Row listeners share one MediaPlayer and keep the
 * playing row and the chosen alarm or ringtone index in the "SetAsSp" preferences. A download runs
 * in downloadTask, which shows a progress dialog fed by MyTransferListener and, on success, calls
 * notifyDataSetChanged so getChildView redraws the row with its buttons enabled.
 */
package Adapter;

import Helper.NetworkConnection;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norvirel.saibabaapp.Constants;
import com.norvirel.saibabaapp.MyDialogFragment;
import com.norvirel.saibabaapp.MyDialogFragment1;
import com.norvirel.saibabaapp.R;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// ExpandableListView Adapter Class for Setas Screen
public class SetAsExpandableListAdapter extends BaseExpandableListAdapter {

	private Activity _context;

	ArrayList<String> songsList;
	int[] boxState;
	/**
	 * Preferences shared by all rows: "playpos", "fine" and "fine1" track playback, while
	 * "alarmtone" and "ringtone" hold the picked song index.
	 */
	SharedPreferences sharedPreferences;
	Editor editor;

	InputStream inputStream;
	OutputStream outputStream;
	static final String FTP_HOST = System.getProperty("ftp.host", "203.0.113.10");
	static final String FTP_USER = "ftpuser@files.example";
	static final String FTP_PASS = "FTP_PASSWORD";
	/**
	 * Folder that holds downloaded songs; a song past the bundled ones counts as available only
	 * when a file with its name exists here.
	 */
	File dirStructureAarati, fileDownload = null;
	String[] allFileNames;
	/**
	 * Set by downloadAarati on the background thread and read in onPostExecute to decide whether
	 * to refresh the list.
	 */
	Boolean execution = false;
	/**
	 * Remote size of the requested song and the bytes received so far; MyTransferListener turns
	 * their ratio into a percentage.
	 */
	long ActualFileLength, total = 0;
	NetworkConnection nc;

	/**
	 * One player shared by every row, so starting a song replaces whatever another row was
	 * playing.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();

	File pathfile = new File(Environment.getExternalStorageDirectory(),
			"Ringtones");
	File outputfile = new File(pathfile, "Saibaba_ringtone.mp3");

	private AssetManager assetManager;

	private ProgressDialog mProgressDialog;
	String[] groupnames;

	/**
	 * Kept for the adapter's lifetime, so each alarm or ringtone tap adds a key and every later
	 * event carries all keys added so far.
	 */
	Map<String, String> SettingsFlurry;

	public SetAsExpandableListAdapter(Activity context, String[] groupnames,
			ArrayList<String> songsList) {
		this._context = context;
		this.groupnames = groupnames;
		this.songsList = songsList;

		sharedPreferences = _context
				.getSharedPreferences("SetAsSp", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		boxState = new int[this.songsList.size()];
		for (int i = 0; i < this.songsList.size(); i++) {
			boxState[i] = 0;
		}

		dirStructureAarati = new File(
				Environment.getExternalStorageDirectory() + "/.SaibabaApp/.arati/");
		if (!dirStructureAarati.exists()) {
			dirStructureAarati.mkdir();
		}

		nc = new NetworkConnection(_context);

		SettingsFlurry = new HashMap<String, String>();
	}

	/**
	 * Exposes the shared player so callers outside the adapter can control playback.
	 */
	public MediaPlayer getMediaPlayerObject() {
		return mediaPlayer;
	}

	/**
	 * Each group has exactly one child, so the child is described by the group's title.
	 */
	@Override
	public String getChild(int groupPosition, int childPosititon) {
		return groupnames[groupPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		final Button mPlay = convertView.findViewById(R.id.setas_play);
		Button mPause = convertView.findViewById(R.id.setas_pause);
		Button mAlarm = convertView.findViewById(R.id.setas_alarm);
		Button mRingtone = convertView
				.findViewById(R.id.setas_ringtone);
		Button download = convertView.findViewById(R.id.setas_download);

		// The defaults differ (-1 versus -10), so the pause icon below is shown only when both
		// keys hold the same stored value.
		final int fineIndex = sharedPreferences.getInt("fine", -1);
		final int fine1Index = sharedPreferences.getInt("fine1", -10);
		File file = new File(dirStructureAarati + "/"
				+ songsList.get(groupPosition));

		// To check whether we need to disable download button tab corresponding
		// to particular Aarati or not 
		if (groupPosition < Constants.DEFAULT_AUDIO) {
			// Bundled songs are always playable, so all controls are enabled and the download
			// button is hidden.
			System.out.println("if GroupPosition : " + groupPosition);
			mPlay.setBackgroundResource(R.drawable.set_play);
			mAlarm.setBackgroundResource(R.drawable.set_alarm);
			mRingtone.setBackgroundResource(R.drawable.set_ringtone);

			mPlay.setEnabled(true);
			mPause.setEnabled(true);
			mAlarm.setEnabled(true);
			mRingtone.setEnabled(true);
			download.setVisibility(View.GONE);
		} else if (file.exists()) {
			// A downloaded song gets the same enabled controls as a bundled one.
			System.out.println("if else GroupPosition : " + groupPosition);
			mPlay.setBackgroundResource(R.drawable.set_play);
			mAlarm.setBackgroundResource(R.drawable.set_alarm);
			mRingtone.setBackgroundResource(R.drawable.set_ringtone);

			mPlay.setEnabled(true);
			mPause.setEnabled(true);
			mAlarm.setEnabled(true);
			mRingtone.setEnabled(true);
			download.setVisibility(View.GONE);
		} else {
			// Not yet downloaded: dimmed icons and disabled controls, leaving only the download
			// button usable.
			System.out.println("else GroupPosition : " + groupPosition);
			mPlay.setBackgroundResource(R.drawable.set_playd);
			mAlarm.setBackgroundResource(R.drawable.set_alarmd);
			mRingtone.setBackgroundResource(R.drawable.set_ringtoned);

			mPlay.setEnabled(false);
			mPause.setEnabled(false);
			mAlarm.setEnabled(false);
			mRingtone.setEnabled(false);
			download.setVisibility(View.VISIBLE);
		}

		// To check whether the particular song is played or not
		if (fineIndex == fine1Index) {
			mPlay.setBackgroundResource(R.drawable.set_pause);
		} else if (groupPosition >= Constants.DEFAULT_AUDIO) {
			// Outside the pause case, a downloadable row reapplies the play icon that matches
			// whether its file exists; bundled rows keep the icon set above.
			if (file.exists()) {
				mPlay.setBackgroundResource(R.drawable.set_play);
			} else {
				mPlay.setBackgroundResource(R.drawable.set_playd);
			}
		}

		// Toggles playback: a tap on the row stored in "playpos" stops it, and a tap on any other
		// row starts that row's song. The default -5 matches no row, so with nothing stored every
		// tap starts playback.
		mPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = sharedPreferences.getInt("playpos", -5);
				// To check whether same music file is there to pause
				if (pos == groupPosition) {
					mPlay.setBackgroundResource(R.drawable.set_play);
					mediaPlayer.stop();
					// Restores the same defaults used when reading, so no row is marked as
					// playing.
					editor.putInt("fine", -1);
					editor.putInt("fine1", -10);
					editor.putInt("playpos", -5);
					editor.commit();
				}
				// Proceed to play
				else {
					mPlay.setBackgroundResource(R.drawable.set_pause);
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.reset();
					}
					try {
						// Offset and length pick out this asset's bytes within the descriptor
						// opened from the app's assets.
						if (groupPosition < Constants.DEFAULT_AUDIO) {
							AssetFileDescriptor descriptor = _context.getAssets()
									.openFd(songsList.get(groupPosition));
							mediaPlayer.reset();
							mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
									descriptor.getStartOffset(),
									descriptor.getLength());
							descriptor.close();
						}
						// Resource to use in case of non default Aarati files
						else {
							String resource = Environment.getExternalStorageDirectory()
									+ "/.SaibabaApp/.arati/"
									+ songsList.get(groupPosition);
							mediaPlayer.reset();
							mediaPlayer.setDataSource(resource);
						}
						// prepare blocks until the source is ready, so start can follow at once.
						mediaPlayer.prepare();
						mediaPlayer.start();

						// Reset on completion of song
						mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer arg) {

								// When the song ends, the row returns to its play icon and the
								// keys are reset as for a manual stop.
								mPlay.setBackgroundResource(R.drawable.set_play);
								mediaPlayer.stop();
								editor.putInt("fine", -1);
								editor.putInt("fine1", -10);
								editor.putInt("playpos", -5);
								editor.commit();
							}
						});
						// Store the value in preference file
						editor.putInt("fine1", groupPosition);
						editor.commit();
					} catch (IOException e) {
						e.printStackTrace();
						// On a read failure the icon is restored and the method returns before
						// "playpos" is written, so the row is not recorded as playing.
						mPlay.setBackgroundResource(R.drawable.set_play);
						return;
					}
					// Written only after a successful start, so the next tap on this row takes the
					// stop path.
					editor.putInt("playpos", groupPosition);
					editor.commit();
				}
			}
		});

		mPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This default is 0, unlike the play listener's -5, so with no stored key a tap on
				// the first row stops the player.
				int pos = sharedPreferences.getInt("playpos", 0);
				if (pos == groupPosition) {
					mediaPlayer.stop();
				}

			}
		});

		mAlarm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Logs one analytics event, then a second that carries the accumulated map of
				// tapped rows.
				FlurryAgent.logEvent(_context.getResources().getString(R.string.stringR2));
				SettingsFlurry.put("alarm" + groupPosition, "alarm" + groupPosition);
				FlurryAgent.logEvent("Settings", SettingsFlurry);

				// Stores the chosen row index before the dialog is shown.
				editor.putInt("alarmtone", groupPosition);
				editor.commit();

				// Show MyDialog Fragment class on pressing setas button
				FragmentManager fm = _context.getFragmentManager();
				MyDialogFragment dialogFragment = new MyDialogFragment();
				dialogFragment.show(fm, "dialog");
			}
		});

		mRingtone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FlurryAgent.logEvent(_context.getResources().getString(R.string.stringR3));
				SettingsFlurry.put("Ringtone" + groupPosition, "Ringtone" + groupPosition);
				FlurryAgent.logEvent("Settings", SettingsFlurry);

				// Stores the chosen row index for the ringtone before its dialog opens.
				editor.putInt("ringtone", groupPosition);
				editor.commit();

				// Show MyDialog Fragment class on pressing setas button
				FragmentManager fm = _context.getFragmentManager();
				MyDialogFragment1 dialogFragment = new MyDialogFragment1();

				// Prevents dialog to cancel on tapping outside it
				dialogFragment.setCancelable(false);
				dialogFragment.show(fm, "dialog");
			}
		});

		download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A download starts only with a network connection; otherwise the user is offered
				// the settings alert.
				if (nc.isNetworkAvailable()) {
					new downloadTask().execute(groupPosition);
				} else {
					nc.showSettingsAlert();
				}

			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child row per group holds all the controls.
		return 1;
	}

	@Override
	public String getGroup(int groupPosition) {
		return groupnames[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupnames.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Runs on downloadTask's background thread. It connects and logs in, lists the remote folder
	 * to learn the song's size, creates the local file and downloads into it while
	 * MyTransferListener reports progress. Success sets execution to true; any exception sets it
	 * to false.
	 */
	public void downloadAarati(int songIndex) {

		FTPClient client = new FTPClient();
		// Resets the byte counter so the progress for each download starts from 0.
		total = 0;

		try {
			System.out.println(" in try ..."+songIndex);

			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			client.connect(FTP_HOST, 21);
			client.login(FTP_USER, FTP_PASS);

			System.out.println(" hello pointer ...");

			System.out.println(" path  ..." + dirStructureAarati.getPath());

			FTPFile[] files = client.list("/Saibaba App");

			System.out.println("*** Content" + files.length);

			allFileNames = new String[files.length];

			// Looks for a listing entry whose name equals the song's file name and keeps its size
			// for the percentage; names must match exactly.
			for (int i = 0; i < files.length; i++) {
				System.out.println("fileee names : " + files[i].getName()+"  "+songsList.get(songIndex));
				if (files[i].getName().equals(songsList.get(songIndex))) {
					ActualFileLength = files[i].getSize();
				}
				System.out.println("filename & length : " + files[i].getName()
						+ "  ActualLength : " + ActualFileLength);
			}

			System.out.println("pathhhhh : "+songsList.get(songIndex));
			fileDownload = new File(dirStructureAarati + "/"
					+songsList.get(songIndex));
			// Creates the empty target file before the transfer writes into it.
			fileDownload.createNewFile();

			System.out.println("pathhhhh : "+fileDownload.getAbsolutePath());

			client.download("Saibaba App/" + songsList.get(songIndex),
					fileDownload, new MyTransferListener());
			// The true argument sends the FTP QUIT command before the connection closes.
			client.disconnect(true);
			execution = true;

		} catch (Exception e) {
			System.out.println("Failure : **" + e);
			execution = false;
			// A failed download leaves no file behind, so the song is offered again.
			new File(dirStructureAarati + "/" + songsList.get(songIndex)).delete();
			// Disconnecting has its own try, so a failure while closing is only printed and does
			// not escape this method.
			try {
				client.disconnect(true);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Callbacks from client.download: transferred adds each chunk to total and converts the sum to
	 * a percentage for the dialog created in onPreExecute.
	 */
	public class MyTransferListener implements FTPDataTransferListener {

		public void started() {

			System.out.println(" Download Started ...");
		}

		public void transferred(int length) {

			total = total + length;
			// Guards against dividing by zero when no size was found. Example: 512000 of 2048000
			// bytes gives 512000 * 100 / 2048000 = 25; the long arithmetic keeps total * 100 from
			// overflowing an int.
			if (ActualFileLength > 0) {
				mProgressDialog.setProgress((int) (total * 100 / ActualFileLength));
			}

			System.out.println(" transferred ..." + length
					+ "  ActualLength : " + ActualFileLength);

		}

		public void completed() {

			System.out.println(" completed ...");
		}

		public void aborted() {

			System.out.println(" aborted ...");
		}

		public void failed() {

			System.out.println(" failed ...");
		}

	}

	/**
	 * Shows a non-cancelable horizontal progress dialog on the UI thread, downloads the song index
	 * passed to execute in the background, then closes the dialog.
	 */
	class downloadTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(_context);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Integer... params) {

			try {
				System.out.println(" in AsyncTask try ...");

				// downloadAarati catches its own exceptions, so the outcome is read from execution
				// rather than from this return value.
				downloadAarati(params[0]);

			} catch (Exception e) {
				String err = "Failure : " + e.getLocalizedMessage();
				System.out.println("Failure : *" + e);
				return err;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String s) {
			mProgressDialog.cancel();
			System.out.println("execution : " + execution);
			// Refreshing re-runs getChildView, which now finds the file and enables the row's
			// controls.
			if (execution) {
				notifyDataSetChanged();
			}
		}
	}

}
