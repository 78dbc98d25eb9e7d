package com.inventory.Purchase;

import android.view.View;

/**
 * The return button of BaseData.
 */
final class BaseDataReturnListener implements View.OnClickListener {

	final BaseData baseData;
	BaseDataReturnListener(BaseData baseData){
		this.baseData = baseData;
	}
	@Override
	public void onClick(View v) {
		baseData.finish();
	}

}
