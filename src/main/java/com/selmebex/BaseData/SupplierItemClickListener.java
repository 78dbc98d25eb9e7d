package com.selmebex.BaseData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * A tapped row either returns its id and name to the caller in select mode, or opens it for
 * editing.
 */
final class SupplierItemClickListener implements AdapterView.OnItemClickListener {
    final Supplier owner;

    SupplierItemClickListener(Supplier activity) {
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        HashMap h = (HashMap) owner.listView.getItemAtPosition(position);
        owner.editId = (String) h.get("Id");
        // The fields are stored comma-joined, so a comma inside any value shifts the later fields.
        owner.extraFields = h.get("Name") + "," + h.get("Address") + "," + h.get("Phone")+ "," +h.get("Remark");

        if ("select".equals(owner.getIntent().getStringExtra("mode"))) {
            // The result goes back on the starting intent, with the id and name under the keys
            // "Id" and "name".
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
