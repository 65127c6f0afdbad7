/*
 * Supplies one item view per Integer in the list to an AdapterView, loading each Integer into the
 * item's ImageView with Glide, which treats it as a drawable resource ID. Item views are inflated
 * once and then reused, with a view holder kept in the view's tag so the ImageView lookup is not
 * repeated.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fensaro.hearscreenusa.R;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	private static final String TAG = "GalleryAdapter";
	private List<Integer> images;
	private Context context;

	public GalleryAdapter(Context context, List<Integer> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the AdapterView requests no item views.
		if (images != null) {
			return images.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_summary_image, parent, false);
			holder = new ImageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view was inflated by this method, so its tag already holds the holder
			// created here and the cast succeeds.
			holder = (ImageViewHolder) convertView.getTag();
		}

		Glide
				.with(context)
				.load(images.get(position))
				.into(holder.thumbnail);

		return convertView;
	}

	/**
	 * Holds the image view of one item.
	 */
	public static class ImageViewHolder {

		public final ImageView thumbnail;

		ImageViewHolder(View base) {
			this.thumbnail = base.findViewById(R.id.iv_summary_item);
		}
	}
}
