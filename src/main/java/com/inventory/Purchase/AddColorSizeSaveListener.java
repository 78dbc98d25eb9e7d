/*
 * Forwards a button click to the outer AddColorSize activity's save method and keeps no state of
 * its own.
 */
package com.inventory.Purchase;

import android.view.View;

final class AddColorSizeSaveListener implements View.OnClickListener {

	// outer class
	final AddColorSize addColorSize;
	AddColorSizeSaveListener(AddColorSize addColorSize) {
		this.addColorSize = addColorSize;
	}

	@Override
	public final void onClick(View v) {
		addColorSize.save();
	}

}
