/*
 * Supplies ViewPager pages, one for each path in the array given at construction. Each page is
 * inflated from item_pager_image and added to the container. Its image is loaded from the
 * activity's server URL followed directly by the path. The inflated layout is its own page key. No
 * pager state is saved or restored.
 */
package com.welverex.ImagesLoad;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welverex.invoice.R;

final class ImageShowPagerAdapter extends PagerAdapter {
	final ImageShowActivity activity;
	private LayoutInflater inflater;
	private String[] paths;
	
	ImageShowPagerAdapter(ImageShowActivity activity, String[] filepaths) {
		this.activity=activity;
		this.paths = filepaths;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return paths.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		imageLayout.findViewById(R.id.loading);
	    // The path is appended to serverUrl exactly as given, so it must carry its own folders; no
	    // separator is inserted.
	    String picPath=activity.serverUrl+paths[position];
		Log.i("picPath", "picPath="+picPath);
		activity.imageLoader.displayImage(picPath, imageView, activity.displayOptions);
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// A view matches its key because instantiateItem returns the page view itself.
		return view.equals(object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
}
