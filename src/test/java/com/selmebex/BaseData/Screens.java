package com.selmebex.BaseData;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.welverex.database.InvoicingDatabase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens the base data screens as their callers do and works their lists and dialogs. */
final class Screens {
    /** Starts the activity with string extras given as key, value pairs. */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        // Extras come in key, value pairs. An odd count throws at extras[i + 1] before any
        // activity is built.
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so callers can assert on its
        // effects right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(com.welverex.invoice.R.id.SearchEditText)).setText(text);
        click(activity, com.welverex.invoice.R.id.searchButton);
    }

    static void tap(ListView list, int position) {
        // The row view is built fresh without a recycled view. The position also serves as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Fills the given fields of the open dialog (id, text pairs) and presses one of its buttons. */
    static void fill(int button, Object... fields) {
        AlertDialog dialog = dialog();
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // Pressing the button only posts the dialog's click handling, so the looper is idled after
        // it.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a query, columns joined by "," and rows by "|". */
    static String rows(String sql, String... args) {
        // A query with no rows gives "". A null column is appended as "null".
        Cursor cursor = InvoicingDatabase.queryCursor(sql, args);
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {
            if (sb.length() > 0) sb.append("|");
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                sb.append(i > 0 ? "," : "").append(cursor.getString(i));
            }
        }
        cursor.close();
        return sb.toString();
    }

    static int count(ListView list) {
        return list.getAdapter().getCount();
    }
}
