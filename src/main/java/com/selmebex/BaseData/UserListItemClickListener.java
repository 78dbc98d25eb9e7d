/*
 * Handles a tap on a user list row and stores the row's Id in owner.editId. If the activity was
 * started in select mode, it returns Id and name to the caller through the activity's own intent
 * and finishes. Otherwise it switches the owner to edit mode and opens the form.
 */
package com.selmebex.BaseData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final UserList owner;

    UserListItemClickListener(UserList activity) {
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap row = (HashMap) owner.listView.getItemAtPosition(position);
        owner.editId = (String) row.get("Id");
        // Logs whatever extraFields already holds; unlike the supplier handler, this one never
        // fills it from the row.
        Log.i("showText", owner.extraFields);

        // The select-mode branch returns before mode is set, so picking a user never opens the
        // edit form.
        if ("select".equals(owner.getIntent().getStringExtra("mode"))) {
            Intent intent = owner.getIntent();
            Bundle b = new Bundle();
            b.putString("Id", owner.editId);
            b.putString("name", (String) row.get("Name"));
            intent.putExtras(b);
            owner.setResult(Activity.RESULT_OK, intent);
            owner.finish();
            return;
        }
        owner.mode = "edit";
        owner.showForm();
    }
}
