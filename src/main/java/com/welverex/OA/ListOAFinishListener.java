/*
 * Click handler that closes the ListOA activity by calling finish on each click.
 */
package com.welverex.OA;

import android.view.View;

final class ListOAFinishListener implements View.OnClickListener {
    ListOAFinishListener(ListOA owner) {
        this.owner = owner;
    }
    final ListOA owner;

    @Override
    public final void onClick(View v) {
		owner.finish();
	}

}
