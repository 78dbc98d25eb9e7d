/*
 * Supplies ViewPager pages, one for each name in the paths array given at construction. Each page
 * is inflated from item_pager_image and added to the container. Its image is requested from the
 * activity's image loader. The inflated layout itself is returned as the page key. No pager state
 * is saved or restored.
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

final class ImagePlayPagerAdapter extends PagerAdapter {
	final ImagePlayActivity activity;
	private LayoutInflater inflater;
	private String[] paths;
	
	ImagePlayPagerAdapter(ImagePlayActivity activity, String[] paths) {
		this.activity=activity;
		this.paths = paths;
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
	    String picPath=activity.serverUrl+"picture/invoicing/"+activity.folder+"/"+paths[position];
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
