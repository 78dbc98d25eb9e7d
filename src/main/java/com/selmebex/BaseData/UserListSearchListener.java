/*
 * Click handler that gives the static search routine of UserList the activity it was built with,
 * keeping no other state.
 */
package com.selmebex.BaseData;

import android.view.View;

/**
 * Hands the click to UserList.search.
 */
final class UserListSearchListener implements View.OnClickListener {
    final UserList owner;

    UserListSearchListener(UserList activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        UserList.search(owner);
    }
}
