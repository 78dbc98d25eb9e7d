/*
 * Click handler that closes the owning UserList activity by calling its finish method.
 */
package com.selmebex.BaseData;

import android.view.View;

final class UserListCloseListener implements View.OnClickListener {
    final UserList owner;

    UserListCloseListener(UserList activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
