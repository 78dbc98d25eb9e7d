/*
 * Handler for the NO button of the news delete confirmation; it does nothing, and the AlertDialog
 * closes itself after the click.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class NewsListDeleteCancelListener implements DialogInterface.OnClickListener {
    NewsListDeleteCancelListener(NewsListContextMenuListener owner) {
        this.owner = owner;
    }
    final NewsListContextMenuListener owner;

    @Override
    public final void onClick(DialogInterface dialog, int which)
			 {
	     
	}
}
