package com.welverex.ImagesLoad;

import android.app.Activity;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the screens that show server images in a list or grid through the shared image loader.
 */
public abstract class AbsListViewBaseActivity extends Activity {
	/**
	 * getInstance returns the one process-wide loader, which must be initialised before it
	 * displays anything.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	protected AbsListView listView;
}
