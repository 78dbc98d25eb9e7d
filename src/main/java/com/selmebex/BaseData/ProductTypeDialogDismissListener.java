/*
 * Dialog button handler with an empty onClick, so a click adds no action beyond what the dialog
 * itself does.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeDialogDismissListener implements
android.content.DialogInterface.OnClickListener {

ProductTypeDialogDismissListener(ProductType producttype) {
	super();
	productType = producttype;
}

@Override
public final void onClick(DialogInterface dialoginterface, int i) {
}

final ProductType productType;
}
