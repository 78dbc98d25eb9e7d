/*
 * Closes the outer AddColorSize activity when its button is clicked, without saving anything.
 */
package com.inventory.Purchase;

import android.view.View;

final class AddColorSizeCancelListener implements View.OnClickListener {

	// outer class
	final AddColorSize addColorSize;

	AddColorSizeCancelListener(AddColorSize addColorSize) {
		this.addColorSize = addColorSize;
	}

	@Override
	public final void onClick(View v) {
		addColorSize.finish();
	}
}
