/*
 * Dialog button handler for UserList with an empty onClick, so its button triggers no action of
 * its own.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class UserListDeleteNoopListener implements DialogInterface.OnClickListener {
    final UserList owner;

    UserListDeleteNoopListener(UserList activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
