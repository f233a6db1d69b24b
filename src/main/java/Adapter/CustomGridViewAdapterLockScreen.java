package Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// Grid adapter that shows each bitmap in a cell
public class CustomGridViewAdapterLockScreen extends BaseAdapter {

	Activity context;
	Bitmap[] bitmaps;
	// Kept as the caller passes it; the photo frame grid passes 0 and nothing here reads it.
	int type;

	public CustomGridViewAdapterLockScreen(Activity context, Bitmap[] bitmaps, int type) {
		this.context = context;
		this.bitmaps = bitmaps;
		this.type = type;
	}

	@Override
	public int getCount() {
		return bitmaps.length;
	}

	@Override
	public Object getItem(int position) {
		return bitmaps[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setAdjustViewBounds(true);
		imageView.setImageBitmap(bitmaps[position]);
		return imageView;
	}
}
