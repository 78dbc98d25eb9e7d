package com.welverex.ImagesLoad;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Grid screen of ImageGridAdapter, which nothing starts: holds only what the adapter reads (the
 * image paths, the server base URL and the display options; the loader comes from the base).
 */
public class ImageGridActivity extends AbsListViewBaseActivity {
	/**
	 * These are never set in this class, so they stay null until assigned from within the package.
	 */
	String[] paths;
	String baseUrl;
	DisplayImageOptions displayOptions;
}
