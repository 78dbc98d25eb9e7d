/*
 * Closes only the given dialog when clicked, without finishing the AddColorSize activity, so the
 * user stays on that screen.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class AddColorSizeDismissListener  implements View.OnClickListener {

// outer class
	final AddColorSize addColorSize;
	final Dialog dialog;

	AddColorSizeDismissListener(AddColorSize addColorSize,Dialog addDialog)
	{
		this.addColorSize = addColorSize;
		dialog=addDialog;
	}

	@Override
	public final void onClick(View v) {
		
		dialog.dismiss();
	}
}
