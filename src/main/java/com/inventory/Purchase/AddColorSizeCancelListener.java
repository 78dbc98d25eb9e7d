package com.inventory.Purchase;

import android.view.View;

final class AddColorSizeCancelListener implements View.OnClickListener {

	// outer class
	final AddColorSize AddColorSize;

	AddColorSizeCancelListener(AddColorSize addColorSize) {
		AddColorSize = addColorSize;
	}

	@Override
	public final void onClick(View v) {
		// Closes the activity without saving anything.
		AddColorSize.finish();
	}
}
