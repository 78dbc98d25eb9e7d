/*
 * Shows eleven base-data entries in a list and, in onListItemClick, opens the screen for the
 * tapped entry, passing a "flag" or "belong" extra so one screen class can serve several data
 * sets. The order of the label array must match the switch cases, since the tapped position alone
 * picks the target. The picture entry first reads image names from the local database and opens
 * the image viewer only when there is at least one.
 */
package com.inventory.Purchase;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.selmebex.BaseData.ProductList;
import com.selmebex.BaseData.ProductType;
import com.selmebex.BaseData.ProductTypeTwo;
import com.selmebex.BaseData.Supplier;
import com.selmebex.BaseData.UserList;
import com.selmebex.BaseData.Warehouse;
import com.welverex.ImagesLoad.ImagePlayLocalActivity;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import java.util.ArrayList;
import java.util.Locale;

public class BaseData extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setListAdapter, which installs the list's content view; a window
		// feature cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		String[] baseDatas = new String[] {this.getString(R.string.PerfectUserInfo),
				this.getString(R.string.ProductList),this.getString(R.string.Picture), this.getString(R.string.Category), this.getString(R.string.Color), this.getString(R.string.Size),this.getString(R.string.CategoryTwo),
				this.getString(R.string.User),this.getString(R.string.Customer),this.getString(R.string.Supplier),this.getString(R.string.Warehouse)};
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
				R.layout.simple_list_item, baseDatas);
		setListAdapter(aa);
		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		// The return button lives in the custom title layout set just above, so it can only be
		// found after setFeatureInt.
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new ReturnClickListener(this));
		
		 getListView().setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		String language=Locale.getDefault().getLanguage();
		
		// Positions follow the label array: a tap on the fifth row, position 4 "Color", opens
		// ProductType with belong "color", the same class used for categories and sizes.
		switch (position) {
		case 0:
			intent.setClass(BaseData.this, PerfectUserInfo.class);
			startActivityForResult(intent, 0);
			break;
		case 1:
			bd.putString("flag", "1");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, ProductList.class);
			startActivityForResult(intent, 0);
			break;
		case 2:
			// With an empty Images table the list is empty and no screen opens.
			final ArrayList<String> imageList = loadImagePaths();
			if (imageList.size() > 0) {

				intent.setClass(this, ImagePlayLocalActivity.class);
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGES",
						imageList.toArray(new String[imageList.size()]));
				// Position 0 starts the viewer at the first name, which is the newest image given
				// the descending id order.
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
				startActivityForResult(intent, 1);
			}
			break;
		case 3:
			bd.putString("belong", "product");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, ProductType.class);
			startActivityForResult(intent, 0);
			break;
		case 4:
			bd.putString("belong", "color");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, ProductType.class);
			startActivityForResult(intent, 0);
			break;
		case 5:
			bd.putString("belong", "size");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, ProductType.class);
			startActivityForResult(intent, 0);
			break;
		case 6:
			bd.putString("belong", "productTwo");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, ProductTypeTwo.class);
			startActivityForResult(intent, 0);
			break;
		case 7:
			bd.putString("belong", "user");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, UserList.class);
			startActivityForResult(intent, 0);
			break;
		// Customers and suppliers share the Supplier screen; only the belong value tells them
		// apart.
		case 8:
			bd.putString("belong", "customer");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, Supplier.class);
			startActivityForResult(intent, 0);
			break;
		case 9:
			bd.putString("belong", "supplier");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, Supplier.class);
			startActivityForResult(intent, 0);
			break;
		
		case 10:
			bd.putString("belong", "warehouse");
			intent.putExtras(bd);
			intent.setClass(BaseData.this, Warehouse.class);
			startActivityForResult(intent, 0);
			break;

		}
	}

	private static ArrayList<String> loadImagePaths() {
		ArrayList<String> imagePaths = new ArrayList<String>();
		Cursor cursor;
		// Column 0 is imageName; ordering by id descending puts the highest ids first.
		cursor = InvoicingDatabase.queryCursor(
				"select imageName  from Images order by id desc", null);
		while (cursor.moveToNext()) {
			imagePaths.add(cursor.getString(0));
		}
		// Closed after the loop, once every row has been copied into the list.
		cursor.close();
		return imagePaths;
	}
}
