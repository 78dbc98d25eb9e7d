/*
 * Shows a grid of a product's images and opens a full-screen pager on them. onCreate reads the
 * server from preferences and the product and user ids from the intent extras, then sets up the
 * image loader and display options. When a product id is present, it sends a signed GET to
 * getdatabyid.ashx, handled by ProductImageDetailLoadCallback. bindData turns the comma-separated
 * response into a title and an image URL array for the grid. startImagePagerActivity opens
 * ImagePlayActivity on those URLs at a given position.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welverex.ImagesLoad.AbsListViewBaseActivity;
import com.welverex.ImagesLoad.ImagePlayActivity;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.util.Arrays;

public class ProductImageDetail extends AbsListViewBaseActivity {
	private static AsyncHttpClient httpClient;

	DisplayImageOptions displayOptions;

	TextView titleView;

	ProgressDialog progressDialog;

	String[] imageUrls;

	private String productId;
	private String action;
	private String typeOneId;
	private String typeOneName;

	String server;
	String userId;

	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}

	static void onDataLoaded() {
	}

	/**
	 * Passes all image URLs, the start position and the user id (under key "0") to the pager.
	 */
	static void startImagePagerActivity(ProductImageDetail detail, int position) {
		Intent intent = new Intent(detail, ImagePlayActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", detail.imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		intent.putExtra("0", detail.userId);
		detail.startActivity(intent);
	}

	/**
	 * Needs at least 19 fields; shorter responses leave the grid and title unchanged.
	 */
	static void bindData(ProductImageDetail detail, String response) {
		Log.i("bindData", "bindData" + String.valueOf(response));
		// The -1 limit keeps trailing empty fields, so positions stay fixed. A 20-field response
		// gives imageUrls from indexes 18 and 19, 2 entries.
		String[] values = response.split("\\,", -1);
		if (values.length < 19) {
			return;
		}
		// Once the length check passes, this copy has at least one entry.
		detail.imageUrls = Arrays.copyOfRange(values, 18, values.length);
		// The title joins fields 5, 6, 7 and 17 with no separator. It relies on titleView, which
		// onCreate assigns.
		detail.titleView.setText(values[5] + values[6] + values[7] + values[17]);
		if (detail.imageUrls.length > 0) {
			((GridView) detail.listView).setAdapter(new ImageGridAdapter(detail));
			detail.listView.setOnItemClickListener(new ProductImageItemClickListener(detail));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_image_grid);

		SharedPreferences pref = getSharedPreferences("user_info", 0);
		server = pref.getString("server", getString(R.string.weburl));
		// imageLoader comes from AbsListViewBaseActivity and is initialised with the default
		// configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		 

		Log.i("ww", "ww1");
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			productId = bundle.getString("productid");
			userId = bundle.getString("userid");
		}
		Log.i("ww", "getuserid=" + userId);
		// Stub while loading, round image for empty or failed URIs, memory and disk caching, EXIF
		// rotation, and RGB_565 to use two bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.round)
				.showImageOnFail(R.drawable.round).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		Log.i("ww", "ww3");
		listView = (GridView) findViewById(R.id.gridview);

		listView.setOnScrollListener(new ProductImageScrollListener(this));

		// Without a product id, no request is made and the grid stays empty.
		if (productId != null) {
			Log.i("typeOne22", "typeOneId:" + typeOneId + "  " + typeOneName);
			RequestParams params = new RequestParams();
			String merchantId = "www.store.example";
			// request signature over merchant id and product id
			String str = merchantId + productId;
			params.put("userid", userId);
			params.put("id", productId);
			params.put("table", "product");
			// The sign is the MD5 of the merchant string followed by the product id, e.g. product
			// 42 signs the merchant string with "42" appended.
			params.put("sign", AppUtils.md5(str));
			action = "getdatalist";

			String url = pref.getString("server", getString(R.string.weburl))
					+ "httpbusiness/jxc/getdatabyid.ashx";
			try {
				Log.i("getUrl2", url);

				new AppUtils();
				AppUtils.isNetworkConnected(getApplicationContext());

				httpClient.get(url, params,
						new ProductImageDetailLoadCallback(this));
			} catch (Exception ex) {
				Log.i("ex", ex.getMessage());
			}
		}

		titleView = (TextView) findViewById(R.id.title);

		Button buyButton = (Button) findViewById(R.id.buyButton);
		// The buy button gets this activity for its click listener.
		buyButton.setOnClickListener(new ProductImageDetailClickListener(this));

	}

}
