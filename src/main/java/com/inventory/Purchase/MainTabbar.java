/*
 * Hosts two tabs, the IndexPage home screen and BaseData, each started from its own Intent. Two
 * radio buttons switch between them instead of the tab indicators. The tags "A_TAB" and "B_TAB"
 * link each radio button to its tab.
 */
package com.inventory.Purchase;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.welverex.invoice.R;

public class MainTabbar extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {

	private TabHost tabHost;
	private Intent homeIntent;
	private Intent baseDataIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口默认的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before setContentView, as the platform requires.
		setContentView(R.layout.maintabs);
		homeIntent = new Intent(this, IndexPage.class);
		baseDataIntent = new Intent(this, BaseData.class);

		((RadioButton) findViewById(R.id.radio_button0))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button1))
				.setOnCheckedChangeListener(this);

		tabHost = getTabHost();
		tabHost.addTab(createTabSpec("A_TAB", R.string.home, homeIntent));
		tabHost.addTab(createTabSpec("B_TAB", R.string.send, baseDataIntent));

	}

	/**
	 * Both tabs use the same title_bg drawable as their indicator icon.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int titleResId,
			Intent intent) {
		return tabHost
				.newTabSpec(tag)
				.setIndicator(this.getString(titleResId),
						this.getResources().getDrawable(R.drawable.title_bg))
				.setContent(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Calls for an unchecked button are ignored, so each change switches the tab once.
		if (isChecked) {
			switch (button.getId()) {
			case R.id.radio_button0:
				tabHost.setCurrentTabByTag("A_TAB");
				break;
			case R.id.radio_button1:
				tabHost.setCurrentTabByTag("B_TAB");
				break;

			}
		}
	}
}
