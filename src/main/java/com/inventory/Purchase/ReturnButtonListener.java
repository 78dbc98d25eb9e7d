package com.inventory.Purchase;

import android.view.View;

final class ReturnButtonListener implements View.OnClickListener {

	final AddOrderDetail detail;
	ReturnButtonListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public void onClick(View v) {
		detail.finish();
	}

}
