/*
 * Click handler that passes a view click to UserList.add on the activity given to its constructor.
 */
package com.selmebex.BaseData;

import android.view.View;

final class UserListAddListener implements View.OnClickListener {
    final UserList owner;

    UserListAddListener(UserList activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.add();
    }
}
