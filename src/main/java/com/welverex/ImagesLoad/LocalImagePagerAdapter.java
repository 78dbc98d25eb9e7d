/*
 * Supplies ViewPager pages for local pictures, one for each file name given at construction. Each
 * name is resolved under the pictures folder of StorageUtils.getStoragePath() and turned into a
 * file URI. That URI is passed to the activity's image loader for the page's image view. The
 * inflated layout is its own page key, and no pager state is saved or restored.
 */
package com.welverex.ImagesLoad;

import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welverex.invoice.R;
import com.welverex.net.StorageUtils;

import java.io.File;

final class LocalImagePagerAdapter extends PagerAdapter {
	final ImagePlayLocalActivity activity;
	private LayoutInflater inflater;
	private String[] paths;
	
	LocalImagePagerAdapter(ImagePlayLocalActivity activity, String[] paths) {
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
		imageLayout.findViewById(R.id.title);
		imageLayout.findViewById(R.id.loading);
	    String path=StorageUtils.getStoragePath()+"/pictures/"+paths[position];
		Log.i("images[position]", paths[position]);
		Log.i("images[position] url",Uri.fromFile(new File(path)).toString().replace("///","//"));	
	    activity.imageLoader.displayImage(Uri.fromFile(new File(path)).toString().replace("///","//"), imageView, activity.displayOptions);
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
