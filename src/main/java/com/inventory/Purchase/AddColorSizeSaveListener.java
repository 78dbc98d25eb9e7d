package com.inventory.Purchase;

import android.view.View;

final class AddColorSizeSaveListener implements View.OnClickListener {

	// outer class
	final AddColorSize AddColorSize;
	AddColorSizeSaveListener(AddColorSize addColorSize) {
		AddColorSize = addColorSize;
	}

	@Override
	public final void onClick(View v) {
		// Saving is done entirely by the outer activity.
		AddColorSize.save();
	}

}
