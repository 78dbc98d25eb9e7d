/*
 * Click listener that calls delete on the AddOrderDetail screen it was built with.
 */
package com.inventory.Purchase;

import android.view.View;

final class DeleteButtonListener implements View.OnClickListener {

	final AddOrderDetail detail;
	DeleteButtonListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public void onClick(View v) {
		detail.delete();
	}

}
