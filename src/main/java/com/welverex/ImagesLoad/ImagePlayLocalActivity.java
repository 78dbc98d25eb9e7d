/*
 * Shows photos stored on the device in a pager and lets the user delete the one on screen.
 * onCreate keeps the IMAGES array in a field because delete() later maps the pager's current page
 * back to a file name with it. Deleting removes the file under the storage path's pictures folder,
 * then the matching Images table rows, then closes the screen. The local adapter is handed this
 * activity so it can reach the loader and the options.
 */
package com.welverex.ImagesLoad;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;
import com.welverex.net.StorageUtils;

import java.io.File;

/**
 * Pages through the photos saved under the pictures folder (names in IMAGES, starting at
 * IMAGE_POSITION); delete removes the shown photo and its Images row.
 */
public class ImagePlayLocalActivity extends Activity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	private String[] images;
	private ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_local);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		Bundle bundle = getIntent().getExtras();
		images = bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES");
		// Unlike the server viewers, these options turn on neither memory nor disk caching; only
		// EXIF rotation and RGB_565 are set.
		displayOptions = new DisplayImageOptions.Builder().considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new LocalImagePagerAdapter(this, images));
		pager.setCurrentItem(bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
		findViewById(R.id.returnButton).setOnClickListener(new ImagePlayLocalFinishListener(this));
		findViewById(R.id.deleteButton).setOnClickListener(new ImagePlayLocalDeleteListener(this));
	}

	/**
	 * Takes the file name at the pager's current index. For example, with images {"a.jpg","b.jpg"}
	 * on page 1 it deletes pictures/b.jpg and every Images row whose imageName is "b.jpg".
	 */
	void delete() {
		String name = images[pager.getCurrentItem()];
		// The boolean result of File.delete is not checked, so the database rows are removed even
		// when no file was deleted.
		new File(StorageUtils.getStoragePath() + "/pictures/" + name).delete();
		SQLiteDatabase db = InvoicingDatabase.openDatabase();
		// Uses a bound argument, so a name containing quotes cannot alter the WHERE clause; all
		// duplicate rows with the name are deleted.
		db.delete("Images", "imageName=?", new String[] { name });
		db.close();
		// Closes the screen rather than refreshing the pager, so the adapter never shows the
		// removed name again.
		finish();
	}
}
