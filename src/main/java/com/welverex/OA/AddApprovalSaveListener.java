/*
 * Click handler that hands every click on its view to the owning AddApproval's save method,
 * ignoring which view fired.
 */
package com.welverex.OA;

import android.view.View;

final class AddApprovalSaveListener implements View.OnClickListener {
   
	AddApprovalSaveListener(AddApproval owner) {
        this.owner = owner;
    }
    final AddApproval owner;
    @Override
    public final void onClick(View v) {
        owner.save();
	}
	
}
