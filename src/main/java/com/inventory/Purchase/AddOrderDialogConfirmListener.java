/*
 * Confirm button of an AddOrder dialog. It adds the item through AddOrder.addCategoryItem first
 * and only then dismisses the dialog it was built with.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class AddOrderDialogConfirmListener implements View.OnClickListener {

    final AddOrder addOrder;
    final Dialog dialog;

    AddOrderDialogConfirmListener(AddOrder activity,Dialog dialog) {
        this.addOrder=activity;  
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View v) {
        AddOrder.addCategoryItem(addOrder);
        dialog.dismiss();
    }
}
