/*
 * Feeds the main song list, where each row shows a song name and a tap either plays the song or
 * downloads it first. Songs below Constants.DEFAULT_AUDIO, and later songs whose file already
 * exists in the hidden folder, go straight to playSong. That method writes the choice through
 * SharedPreferenceManager and finishes the activity. Missing songs are fetched over FTP in
 * downloadTask, with MyTransferListener driving the progress dialog, and play as soon as the
 * download succeeds.
 */
package Adapter;

import Helper.NetworkConnection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.saibabaapp.Constants;
import com.norvirel.saibabaapp.R;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;

import livewallpaper.SharedPreferenceManager;

// Adaptor class for main listview on main screen
public class SongsListAdapter extends BaseAdapter {

	private int lastposition = -1;
	String[] songsname;

	ArrayList<String> songsList;

	Activity context;
	/**
	 * Static, so each new adapter replaces it and all instances share it.
	 */
	private static LayoutInflater inflater = null;
	Runnable myRunnable;
	private SharedPreferenceManager prefManager;

	static final String FTP_HOST = System.getProperty("ftp.host", "203.0.113.10");
	static final String FTP_USER = "ftpuser@files.example";
	static final String FTP_PASS = "FTP_PASSWORD";
	File dirStructureAarati, fileDownload = null;
	String[] allFileNames;
	Boolean execution = false;
	long ActualFileLength, total = 0;
	NetworkConnection nc;
	/**
	 * Index passed to the running download, kept so onPostExecute can play that song.
	 */
	int songIndex = 0;

	private ProgressDialog mProgressDialog;

	public SongsListAdapter(Activity context, String[] songsname,
			ArrayList<String> songsList) {
		this.songsname = songsname;
		this.context = context;
		this.songsList = songsList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefManager = new SharedPreferenceManager(context);

		dirStructureAarati = new File(
				Environment.getExternalStorageDirectory() + "/.SaibabaApp/.arati/");
		if (!dirStructureAarati.exists()) {
			dirStructureAarati.mkdir();
		}

		nc = new NetworkConnection(context);
	}

	@Override
	public int getCount() {
		return songsname.length;
	}

	@Override
	public Object getItem(int title) {
		// Returns the position itself rather than a song entry.
		return title;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not reused.
		Holder mHolder = new Holder();
		View mView = inflater.inflate(R.layout.songslist_row_layout, null);

		mHolder.tv = mView.findViewById(R.id.textView1);
		mHolder.audio_download = mView
				.findViewById(R.id.audio_download);

		mHolder.tv.setText(songsname[position]);

		mView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				//Selected Aarati to play
				if (position < Constants.DEFAULT_AUDIO) {
					playSong(position);
				}
				// To check if Aarati selected already downloaded or not
				else {
					// A later song plays only when its file exists in the download folder;
					// otherwise it is fetched first, provided the network is available.
					File file = new File(dirStructureAarati + "/"
							+ songsList.get(position));
					if (file.exists()) {
						playSong(position);
					} else {

						if (nc.isNetworkAvailable()) {
							new downloadTask().execute(position);
						} else {
							nc.showSettingsAlert();
						}
					} 
				}
			}
		});

		return mView;
	}

	/**
	 * Stores the song index, sets "execute" to true and "repeat" to 0 between connectDB and
	 * closeDB, then finishes this activity.
	 */
	public void playSong(int position) {

		//Selected aarati to play
		prefManager.connectDB();
		prefManager.setInt("songIndex", position);
		prefManager.setBoolean("execute", true);
		prefManager.setInt("repeat", 0);
		prefManager.closeDB();
		context.finish();
	}

	/**
	 * Connects, reads the song's remote size from the folder listing, creates the local file and
	 * downloads into it; execution reports whether every step succeeded.
	 */
	public void downloadAarati(int position) {

		FTPClient client = new FTPClient();
		// Resets the byte count so each download's progress starts at zero.
		total = 0;

		try {
			System.out.println(" in try ..." + position);

			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			client.connect(FTP_HOST, 21);
			client.login(FTP_USER, FTP_PASS);

			System.out.println(" hello pointer ...");

			System.out.println(" path  ..." + dirStructureAarati.getPath());

			FTPFile[] files = client.list("Saibaba App/");

			System.out.println("*** Content" + files.length);

			allFileNames = new String[files.length];

			// Keeps the size of the entry whose name equals the song's file name, for the progress
			// percentage.
			for (int i = 0; i < files.length; i++) {
				System.out.println("fileee names : " + files[i].getName() + "  "
						+ songsList.get(position));
				if (files[i].getName().equals(songsList.get(position))) {
					ActualFileLength = files[i].getSize();
				}
				System.out.println("filename & length : " + files[i].getName()
						+ "  ActualLength : " + ActualFileLength);
			}

			fileDownload = new File(dirStructureAarati + "/"
					+ songsList.get(position));
			fileDownload.createNewFile();

			client.download("Saibaba App/" + songsList.get(position),
					fileDownload, new MyTransferListener());
			client.disconnect(true);
			execution = true;

		} catch (Exception e) {
			execution = false;
			// A failed download leaves no file behind, so the song is offered again.
			new File(dirStructureAarati + "/" + songsList.get(position)).delete();
			// Closing is wrapped separately, so a second failure is only printed.
			try {
				client.disconnect(true);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public class MyTransferListener implements FTPDataTransferListener {

		public void started() {

			System.out.println(" Download Started ...");
		}

		public void transferred(int length) {

			total = total + length;
			// Skipped when no size was found; for example, 1024000 of 4096000 bytes shows 1024000
			// * 100 / 4096000 = 25.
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
	 * Holds the row's views for a single getView call.
	 */
	public class Holder {

		TextView tv;
		ImageView audio_download;
	}

	class downloadTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(context);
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
				// Saved before downloading so onPostExecute knows which song to play.
				songIndex = params[0];
				System.out.println("song index do : " + songIndex);

				downloadAarati(params[0]);

			} catch (Exception e) {
				String err = "Failure : " + e.getLocalizedMessage();
				return err;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String s) {
			mProgressDialog.cancel();
			System.out.println("execution : " + execution);
			if (execution) {
				System.out.println("song index post : " + songIndex);
				// On success the downloaded song plays at once through playSong, which finishes
				// the activity.
				playSong(songIndex);
				notifyDataSetChanged();
			}
		}
	}
}
