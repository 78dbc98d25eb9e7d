/*
 * Drives the supplier/customer, staff and warehouse list screens through the shared `Screens`
 * helpers and checks both the visible list and the database tables behind it. Each test opens a
 * screen with extras, adds rows through the add dialog, then searches, taps a row to edit, and
 * deletes with the dialog's negative button. The `rows` query results are compared against strings
 * that join rows with `|` and columns with commas. Select-mode tests also check the result the
 * screen hands back to its caller when a row is tapped.
 */
package com.selmebex.BaseData;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.selmebex.BaseData.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welverex.TestDatabase;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Supplier/customer, staff and warehouse lists, opened with the extras the base data menu sends. */
@RunWith(RobolectricTestRunner.class)
public class BaseDataListsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the assertions below expect the tables to start empty, e.g. only
        // the rows a test inserts ever appear.
        TestDatabase.install();
    }

    /**
     * Reads the current text of an `EditText` in the dialog that is open now, so it only works
     * between a `tap` or `click` and the following `fill`.
     */
    private static String field(int id) {
        return ((EditText) dialog().findViewById(id)).getText().toString();
    }

    /**
     * In select mode a tap must finish the screen with `RESULT_OK`, and the result intent must
     * carry the row's id under `Id` and its name under `name`.
     */
    private static void assertSelected(Activity list, String id, String name) {
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(id, result.getStringExtra("Id"));
        assertEquals(name, result.getStringExtra("name"));
    }

    @Test
    public void customerAddEditSearchDelete() {
        // The `supplier` row seeds the other belong, so the customer list opened next must show 0
        // rows despite sharing the table.
        TestDatabase.exec("insert into supplier(name,belong) values('Acme','supplier')");
        Supplier s = open(Supplier.class, "belong", "customer");
        assertEquals(0, count(s.listView));

        click(s, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.nameText, "Acme", R.id.addressText, "Main St",
                R.id.phoneText, "555", R.id.remarkText, "vip");
        click(s, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.nameText, "Best");
        // The second add filled only the name, so its address, phone and remark columns come back
        // empty, giving `Best,,,`.
        assertEquals("Acme,Main St,555,vip|Best,,,",
                rows("select name,address,phone,remarks from supplier where belong='customer' order by id"));
        assertEquals(2, count(s.listView));

        // Re-adding `Acme` as a customer is refused with the toast, although a first customer
        // `Acme` was accepted next to the supplier `Acme`.
        click(s, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.nameText, "Acme");
        assertEquals("NameExiste", ShadowToast.getTextOfLatestToast());

        search(s, "Be");
        assertEquals(1, count(s.listView));
        // The search leaves only `Best`, so index 0 opens its edit dialog with the name prefilled.
        tap(s.listView, 0);
        assertEquals("Best", field(R.id.nameText));
        fill(BUTTON_POSITIVE, R.id.nameText, "Bester", R.id.phoneText, "777");
        assertEquals("Bester,777", rows("select name,phone from supplier where belong='customer' and name like 'B%'"));

        tap(s.listView, 0);
        fill(BUTTON_NEGATIVE);
        // Both `Acme` rows survive, so the delete removed only `Bester`.
        assertEquals("Acme|Acme", rows("select name from supplier order by id"));
        assertEquals(1, count(s.listView));
    }

    @Test
    public void supplierSelectModeReturnsIdAndName() {
        TestDatabase.exec("insert into supplier(id,name,belong) values(7,'Acme','supplier')",
                "insert into supplier(id,name,belong) values(8,'Zed','customer')");
        Supplier s = open(Supplier.class, "belong", "supplier", "mode", "select");
        assertEquals(1, count(s.listView));
        tap(s.listView, 0);
        assertSelected(s, "7", "Acme");

        // A supplier added on the select screen can be picked at once.
        s = open(Supplier.class, "belong", "supplier", "mode", "select");
        click(s, R.id.addButton);
        // The new row is expected at index 0 with id 9, one past the highest id (8) inserted
        // above.
        fill(BUTTON_POSITIVE, R.id.nameText, "Bolt");
        tap(s.listView, 0);
        assertSelected(s, "9", "Bolt");
    }

    @Test
    public void staffAddEditSearchDeleteAndSelect() {
        UserList u = open(UserList.class, "belong", "user");
        click(u, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.nameText, "Ann", R.id.phoneText, "123", R.id.remarkText, "boss");
        click(u, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.nameText, "Bob");
        click(u, R.id.addButton);
        // An empty name is refused with a toast; the dialog is then dismissed by hand, and the
        // query below shows nothing was stored for it.
        fill(BUTTON_POSITIVE, R.id.nameText, "");
        assertEquals("Please input Username", ShadowToast.getTextOfLatestToast());
        dialog().dismiss();
        assertEquals("Ann,123,boss|Bob,,", rows("select userName,phone,remark from user order by id"));

        search(u, "An");
        assertEquals(1, count(u.listView));
        tap(u.listView, 0);
        assertEquals("123", field(R.id.phoneText));
        fill(BUTTON_POSITIVE, R.id.nameText, "Anna");
        tap(u.listView, 0);
        fill(BUTTON_NEGATIVE);
        assertEquals("Anna", rows("select userName from user"));

        // Opened without a `belong` extra; the one remaining user is shown.
        UserList select = open(UserList.class, "mode", "select");
        tap(select.listView, 0);
        // With a single user row, the query yields just that row's id as the expected `Id` string.
        assertSelected(select, rows("select id from user"), "Anna");
        select = open(UserList.class, "mode", "select");
        click(select, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.nameText, "Cid");
        tap(select.listView, 0);
        assertSelected(select, rows("select id from user where userName='Cid'"), "Cid");
    }

    @Test
    public void warehouseAddRenameSearchDelete() {
        Warehouse w = open(Warehouse.class, "belong", "warehouse");
        click(w, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.txtName, "North");
        click(w, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.txtName, "South");
        click(w, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.txtName, "South");
        // The duplicate is refused, and the count stays at the two accepted warehouses.
        assertEquals("Warehouse Name Existe", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(w.listView));

        search(w, "Nor");
        assertEquals(1, count(w.listView));
        tap(w.listView, 0);
        fill(BUTTON_POSITIVE, R.id.txtName, "East");
        // Renaming `North` to `East` and ordering by name gives `East|South`.
        assertEquals("East|South", rows("select warehouseName from warehouse order by warehouseName"));

        tap(w.listView, 1);
        fill(BUTTON_NEGATIVE);
        // The delete of index 1 removed `East`, leaving only `South`.
        assertEquals("South", rows("select warehouseName from warehouse"));
    }
}
