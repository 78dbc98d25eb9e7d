/*
 * Checks the product type screen, which stores first-level types in `producttype` under a `belong`
 * value, and the second-level screen, which stores `ProductTypeTwo` rows under a parent type.
 * Types are added through a dialog, then searched, edited on tap and deleted with the negative
 * button, and the table contents are compared as `|`-joined rows of comma-joined columns.
 */
package com.selmebex.BaseData;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.selmebex.BaseData.Screens.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.welverex.TestDatabase;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** First-level types (product categories, colours, sizes, costs) and second-level categories. */
@RunWith(RobolectricTestRunner.class)
public class ProductTypesTest {

    @Before
    public void setUp() throws Exception {
        TestDatabase.install();
    }

    @Test
    public void typeOfEachBelongAddRenameSearchDelete() {
        // The same names are added under each belong, and each list still counts 2, so name
        // clashes are checked within a single belong only.
        for (String belong : new String[] {"product", "color", "size"}) {
            ProductType t = open(ProductType.class, "belong", belong);
            click(t, R.id.addButton);
            fill(BUTTON_POSITIVE, R.id.txtName, "Red");
            click(t, R.id.addButton);
            fill(BUTTON_POSITIVE, R.id.txtName, "Blue");
            assertEquals(2, count(t.typeListView));
        }
        // Opened from the product form: no extras, the segment picks the belong.
        ProductType t = open(ProductType.class);
        // With no extras, checking `button_four` makes new types land under belong `cost`, as the
        // expected rows show.
        t.radioGroup.check(R.id.button_four);
        click(t, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.txtName, "Freight");
        click(t, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.txtName, "Freight");
        assertEquals("NameExiste", ShadowToast.getTextOfLatestToast());
        // `typename='Freight'` sorts false (0) before true (1), so `Freight` comes last; then
        // `Red` sorts before `Blue` by descending name, and ties are ordered by belong.
        assertEquals("Red,color|Red,product|Red,size|Blue,color|Blue,product|Blue,size|Freight,cost",
                rows("select typename,belong from producttype order by typename='Freight',typename desc,belong"));

        t = open(ProductType.class, "belong", "color");
        search(t, "Bl");
        assertEquals(1, count(t.typeListView));
        tap(t.typeListView, 0);
        assertEquals("Blue", ((EditText) dialog().findViewById(R.id.txtName)).getText().toString());
        fill(BUTTON_POSITIVE, R.id.txtName, "Navy");
        tap(t.typeListView, 1);
        // Index 1 of the color list was the `Red` color row, so after the delete only `Navy`
        // remains for that belong.
        fill(BUTTON_NEGATIVE);
        assertEquals("Navy", rows("select typename from producttype where belong='color'"));
        // The product `Blue` is unchanged, so the rename touched only the color row.
        assertEquals("Blue", rows("select typename from producttype where belong='product' and typename<>'Red'"));
    }

    @Test
    public void secondLevelAddUnderParentEditSearchDelete() {
        // One parent is a product type and one a color type; the spinner must offer only the
        // product one.
        TestDatabase.exec("insert into producttype(typename,belong,serverId) values('Shirts','product',5)",
                "insert into producttype(typename,belong,serverId) values('Wine','color',9)");
        ProductTypeTwo t = open(ProductTypeTwo.class, "belong", "productTwo");
        click(t, R.id.addButton);
        assertEquals(1, t.parentSpinner.getCount());
        fill(BUTTON_POSITIVE, R.id.txtName, "Polo");
        // A name without a unit is refused; the next `fill` adds the unit to the same dialog.
        assertEquals("Please input Unit", ShadowToast.getTextOfLatestToast());
        fill(BUTTON_POSITIVE, R.id.txtName, "Polo", R.id.txtUnit, "pcs");
        click(t, R.id.addButton);
        fill(BUTTON_POSITIVE, R.id.txtName, "Tee", R.id.txtUnit, "pcs");
        // `pid` is 5, the parent's `serverId`, not its row id, and `serverid=id` giving 1 means
        // each new row's `serverid` equals its own id.
        assertEquals("5,Polo,pcs,1|5,Tee,pcs,1", rows("select pid,typeName,unit,serverid=id from ProductTypeTwo order by id"));

        search(t, "Po");
        assertEquals(1, count(t.listView));
        tap(t.listView, 0);
        // After the tap, `extraFields` joins the parent's name, the type name and the unit.
        assertEquals("Shirts,Polo,pcs", t.extraFields);
        assertEquals("pcs", ((EditText) dialog().findViewById(R.id.txtUnit)).getText().toString());
        fill(BUTTON_POSITIVE, R.id.txtUnit, "box");
        assertEquals("Polo,box", rows("select typeName,unit from ProductTypeTwo where typeName='Polo'"));

        tap(t.listView, 0);
        fill(BUTTON_NEGATIVE);
        // Only `Polo` is left, so the delete removed `Tee`.
        assertEquals("Polo", rows("select typeName from ProductTypeTwo"));
    }
}
