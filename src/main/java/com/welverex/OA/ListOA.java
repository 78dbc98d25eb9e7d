/*
 * Shows five OA entries on a white list and opens the matching screen when one is tapped, so the
 * order of listItems must follow the cases in onListItemClick.
 */
package com.welverex.OA;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.welverex.invoice.R;

/*
 * 显示流程类型
 */
public class ListOA extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setListAdapter installs the list layout, because Android rejects window
		// feature requests once the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		String[] listItems = new String[] { getString(R.string.WorkReport), getString(R.string.AskForLeave),
				getString(R.string.Registration), getString(R.string.News), getString(R.string.Approval) };
		this.setListAdapter(new ArrayAdapter<String>(this, R.layout.simple_list_item,
				listItems));

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		Button returnButton = (Button) this.findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new ListOAFinishListener(this));

		this.getListView().setBackgroundColor(Color.WHITE);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Intent intent = new Intent();
		// WorkReport is also the screen opened for any position outside 0 to 4.
		Class activityClass = WorkReport.class;
		switch (position) {
		case 0:
			activityClass = WorkReport.class;
			break;
		case 1:
			activityClass = AskForLeave.class;
			break;
		case 2:
			activityClass = Registration.class;
			break;
		case 3:
			activityClass = NewsList.class;
			break;
		case 4:
			activityClass = ApprovalList.class;
			break;
		}
		intent.setClass(ListOA.this, activityClass);
		// Uses request code 0; this class does not override onActivityResult.
		startActivityForResult(intent, 0);
	}

}
