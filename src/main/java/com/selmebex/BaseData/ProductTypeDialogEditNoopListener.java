package com.selmebex.BaseData;

import android.content.DialogInterface;

/**
 * Keeps the product type only; onClick reads nothing from it.
 */
final class ProductTypeDialogEditNoopListener implements
android.content.DialogInterface.OnClickListener {

/**
 * Edit button handler that does nothing; saving goes through the save listener.
 */
ProductTypeDialogEditNoopListener(ProductType producttype) {
	super();
	productType = producttype;
}

/**
 * Any work added here runs before AlertDialog dismisses the dialog on click.
 */
@Override
public final void onClick(DialogInterface dialoginterface, int i) {
}

final ProductType productType;
}
