/*
 * Sets up a pager of server images. It reads the server base URL from preferences and the image
 * folder from the extras, builds cached display options, and then gives the IMAGES array to
 * ImagePlayPagerAdapter together with this activity. Because of that order, serverUrl, folder and
 * displayOptions are all set before the adapter exists. The return button only closes the screen.
 */
package com.welverex.ImagesLoad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welverex.invoice.R;

/**
 * Pages through a product's server images: the names in IMAGES under picture/invoicing/ and the
 * folder given as extra "0" (the user id); starts at IMAGE_POSITION.
 */
public class ImagePlayActivity extends Activity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	String serverUrl;
	String folder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		// Runs before setAdapter, so the shared loader is ready before any page asks it to display
		// an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Falls back to the weburl string resource when no "server" preference has been saved yet.
		serverUrl = getSharedPreferences("user_info", MODE_PRIVATE).getString("server", getString(R.string.weburl));
		Bundle bundle = getIntent().getExtras();
		// The screen must be started with extras: getExtras() returns null without them, and this
		// call would then fail.
		folder = bundle.getString("0");
		// RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
		// memory; considerExifParams lets the loader apply the photo's EXIF rotation.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePlayPagerAdapter(this,
				bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES")));
		// With no IMAGE_POSITION extra the pager opens on the first image, index 0.
		pager.setCurrentItem(bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
		findViewById(R.id.returnButton).setOnClickListener(new ImagePlayFinishListener(this));
	}
}
