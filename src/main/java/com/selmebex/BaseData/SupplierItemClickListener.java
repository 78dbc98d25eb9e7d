/*
 * Handles a tap on a supplier list row. It copies the row's Id into owner.editId and its Name,
 * Address, Phone and Remark into owner.extraFields. If the activity was started in select mode, it
 * returns the pick to the caller and finishes. Otherwise it switches the owner to edit mode and
 * opens the form.
 */
package com.selmebex.BaseData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SupplierItemClickListener implements AdapterView.OnItemClickListener {
    final Supplier owner;

    SupplierItemClickListener(Supplier activity) {
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        HashMap row = (HashMap) owner.listView.getItemAtPosition(position);
        owner.editId = (String) row.get("Id");
        // A missing key concatenates as the text null. For example, Name "Acme" with no Address
        // gives "Acme,null,..." for the remaining fields.
        owner.extraFields = row.get("Name") + "," + row.get("Address") + "," + row.get("Phone")+ "," +row.get("Remark");

        // In select mode the activity's own starting intent is reused as the result, carrying Id
        // and name, and edit mode is never entered.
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
