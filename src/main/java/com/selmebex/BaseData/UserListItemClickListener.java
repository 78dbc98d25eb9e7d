package com.selmebex.BaseData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * A tapped row either returns its id and name to the caller in select mode, or opens it for
 * editing.
 */
final class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final UserList owner;

    UserListItemClickListener(UserList activity) {
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap h = (HashMap) owner.listView.getItemAtPosition(position);
        owner.editId = (String) h.get("Id");
        // Logs whatever extraFields already holds; this handler does not set it.
        Log.i("showText", owner.extraFields);

        if ("select".equals(owner.getIntent().getStringExtra("mode"))) {
            Intent i1 = owner.getIntent();
            Bundle b = new Bundle();
            b.putString("Id", owner.editId);
            b.putString("name", (String) h.get("Name"));
            i1.putExtras(b);
            owner.setResult(Activity.RESULT_OK, i1);
            owner.finish();
            return;
        }
        owner.mode = "edit";
        owner.showForm();
    }
}
