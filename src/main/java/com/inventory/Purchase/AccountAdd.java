/*
 * Edits one cost record, or gathers search conditions when mode is 'find'. onCreate reads mode,
 * flag and Id from the intent, fills the category and user spinners from the local database, and
 * in edit mode loads the record into the form. save then either returns a '&key=value' filter
 * string, or validates the fields and runs an INSERT or UPDATE before finishing with RESULT_OK.
 * Spinners show names while rows store server ids, so ServerIdLookup turns names into ids on save
 * and ids into names on load. kind and nameEditText carry state from the add dialog to
 * addNewOption.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.database.InvoicingDatabase;
import com.welverex.database.ServerIdLookup;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AccountAdd extends Activity {
    Spinner costTypeSpinner;
    Spinner userSpinner;
    EditText nameEditText;
    private EditText userForEditText;
    private EditText moneyEditText;
    private EditText remarkEditText;

    /**
     * Maps option id to display name. parseOptions fills it, so it must exist before any spinner
     * is filled.
     */
    private HashMap optionMap;
    private String mode;
    String recordId;
    private String flag;
    private View.OnTouchListener editTouchListener = new AccountAddTouchListener(
            this);
    private View.OnTouchListener dateTouchListener = new AccountAddDatePickerTouchListener(
            this);
    private DatePickerDialog.OnDateSetListener dateSetListener = new AccountAddDateSetListener(this);

    // dialog click listener
    DialogInterface.OnClickListener deleteClickListener = new AccountAddConfirmListener(
            this);

    // load async http client
    private static AsyncHttpClient httpClient;

    static {
        // The shared HTTP client is fetched once, when the class is first loaded, after the
        // holder's getInstance call.
        HttpClientHolder.getInstance();
        httpClient = HttpClientHolder.getClient();
    }

    EditText dateEditText;

    // prefix a single digit with "0"
    static String padZero(String value) {
        // Pads one-character values only: '7' becomes '07', while '12' and the empty string come
        // back unchanged.
        return value.length() == 1 ? "0" + value : value;
    }

    /**
     * Returns '' when the cursor has no column of that name; otherwise returns the value from the
     * current row, so the cursor must already be positioned on a row.
     */
    private static String getColumnString(String columnName, Cursor cursor) {
        int index = cursor.getColumnIndex(columnName);
        if (index == -1) {
            // column not found
            return "";
        }
        return cursor.getString(index);
    }


    /**
     * Selects the first adapter entry equal to item. A null or '0' item, a missing adapter or no
     * match leaves the current selection as it is.
     */
    private static void selectSpinnerItem(Spinner spinner, String item) {
        if (item == null || "0".equals(item)) {
            return;
        }
        ArrayAdapter adp = (ArrayAdapter) spinner.getAdapter();
        if (adp == null) {
            return;
        }
        for (int i = 0; i < adp.getCount(); i++) {
            if (adp.getItem(i).equals(item)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Joins the query's first two columns into 'id,id|name\nname' form and hands it to
     * parseOptions, so rows (3, Food) and (1, Rent) give '3,1|Food\nRent' and the options Food,
     * Rent. Ids must hold no comma and names no newline or bar for the split to line up.
     */
    private void fillSpinner(String sql, Spinner spinner) {
        Cursor c = InvoicingDatabase.queryCursor(sql, null);
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();

        while (c.moveToNext()) {
            ids.append(c.getString(0));
            ids.append(",");
            names.append(c.getString(1));
            names.append("\n");
        }
        c.close();
        // The check needs a non-empty first id; with no rows the spinner keeps whatever adapter it
        // had before.
        if (ids.indexOf(",") > 0 && names.indexOf("\n") > 0) {
            String data = ids.substring(0, ids.length() - 1) + "|"
                    + names.substring(0, names.length() - 1);
            Log.i("str", data);
            List options = this.parseOptions(data);
            ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, options);
            spinner.setAdapter(optionAdapter);
        }

    }

    // get date :2012-11-12 12:55:05
    static String currentDateTime() {
        // Formats the current time, parses it back and adds zero days before formatting again, so
        // the result is the current local time as yyyy-MM-dd HH:mm:ss. If parsing fails, the new
        // Date created above is used.
        Date date = new Date();
        Calendar cCalendar = Calendar.getInstance();

        String dateString = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date())
                .toString();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            date = sd.parse(dateString);
        } catch (Exception e) {
        }
        cCalendar.setTime(date);
        cCalendar.add(Calendar.DAY_OF_YEAR, 0);
        dateString = DateFormat.format("yyyy-MM-dd HH:mm:ss",
                cCalendar.getTime()).toString();
        return dateString;
    }

    /**
     * Looks up a string resource named after the mode, such as 'find', in the package named by
     * R.string.packname. A null mode is treated as 'add', and an unknown name makes getString
     * throw, which yields ''.
     */
    private String resolveLabel(String type) {
        if (type == null) {
            type = "add";
        }
        String packName = this.getString(R.string.packname);
        try {
            int resId = getResources().getIdentifier(type, "string", packName);
            return getString(resId);
        } catch (Exception ex) {
            return "";
        }
    }

    String kind;

    /**
     * Stores kind and points nameEditText at this dialog's field, which addNewOption later reads,
     * so each new dialog replaces the previous field.
     */
    private void showAddDialog(String kind) {
        this.kind = kind;
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(
                R.layout.set_server_url, null);
        nameEditText = (EditText) textEntryView
                .findViewById(R.id.EditTextServerURL);
        final AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(this.getString(R.string.Add) + " " + this.resolveLabel(kind))
                .setView(textEntryView)
                .setPositiveButton(R.string.OK, new AccountAddNoopListener(this)).create();

        dlg.show();
        // get btn
        Button posButton = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        // The buttons exist only after show. Setting a View listener directly replaces the
        // dialog's own handler, which would otherwise dismiss it on every click, so the dialog
        // stays open unless the new listener closes it.
        posButton.setOnClickListener(new AccountAddConfirmDismissListener(this, dlg));
        Button negButton = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
        negButton.setOnClickListener(new AccountDialogDismissListener(this, dlg));
    }

    /**
     * Removes quotes, dashes and ampersands outright, so "it's-a&b" becomes 'itsab'.
     */
    static String sanitize(String value) {
        return value.replace("'", "").replace("-", "").replace("&", "");
    }

    // delete the current record and return to the list
    static void deleteRecord(AccountAdd activity) {
        // Deletes by local id with quotes doubled. The result carries an empty 'sql' extra, so the
        // list screen keeps its filter and reloads.
        InvoicingDatabase.executeSql("delete from cost where id='" + String.valueOf(activity.recordId).replace("'", "''") + "'");
        Intent intent = activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("message", "delete success");
        bundle.putString("sql", "");
        intent.putExtras(bundle);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    final void delete() {
        // Both buttons share deleteClickListener, which receives the pressed button and so must
        // tell Yes from No itself.
        new AlertDialog.Builder(AccountAdd.this)
                .setMessage("Are you sure to delete?")
                .setPositiveButton("Yes", deleteClickListener)
                .setNegativeButton("No", deleteClickListener).show();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        final Calendar c = Calendar.getInstance();

        switch (id) {

            // Id 999 is the only dialog built here: a date picker that starts at today's date. Any
            // other id returns null.
            case 999:
                return new DatePickerDialog(this, dateSetListener,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
        }
        return null;
    }

    // get list from data
    private List parseOptions(String data) {
        // Splits 'ids|names' into parallel arrays and returns the names in order. In find mode,
        // unless the names already contain 'select', it adds a leading key '0' named 'select',
        // which puts a no-choice entry first.
        List<String> list = new ArrayList<String>();
        if (data.indexOf("|") >= 0) {
            try {
                String[] strs = data.split("\\|");
                String[] keys = null;
                String[] values = null;

                if ("find".equals(mode) && strs[1].toLowerCase().indexOf("select") < 0) {
                    keys = ("0," + strs[0]).split("\\,");
                    values = ("select\n" + strs[1]).split("\n");
                } else {
                    keys = strs[0].split("\\,");
                    values = strs[1].split("\n");
                }

                int length = keys.length;
                for (int i = 0; i < length; i++) {
                    // A name already present keeps its first id in optionMap but is still added to
                    // the list, so the spinner can show duplicates.
                    if (!this.optionMap.containsValue(values[i])) {
                        this.optionMap.put(keys[i], values[i]);
                    }
                    list.add(values[i]);
                }
            } catch (Exception ex) {
                // More keys than names throws ArrayIndexOutOfBoundsException inside the loop; the
                // options gathered up to that point are still returned.
                Log.d("json error", ex.getMessage());
            }
        } else {
            Log.d("data error", "data error");
        }

        return list;
    }

    // add the category or user typed in the dialog
    static void addNewOption(AccountAdd activity) {
        // Reads the field set up by showAddDialog; an empty name does nothing.
        String name = activity.nameEditText.getText().toString();
        if (name.length() != 0) {
            int userCount = 0;
            if ("Category".equals(activity.kind)) {
                // Categories are checked and stored with sanitize applied, and only among rows
                // whose belong is 'cost', so 'a-b' is looked up and inserted as 'ab'.
                Cursor c = InvoicingDatabase.queryCursor(
                        "select count(*) as num from producttype where typename=? and belong='cost'",
                        new String[]{sanitize(name)});
                int typeCount;
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    typeCount = c.getInt(0);
                } else {
                    typeCount = 0;
                }
                if (typeCount == 0) {
                    InvoicingDatabase.executeSql("insert into producttype (typename,belong) values ('"
                            + sanitize(name) + "','cost')");
                } else {
                    Toast.makeText(activity.getApplicationContext(), "NameExiste",
                            Toast.LENGTH_LONG).show();
                }
                c.close();
                // The spinner is refilled whether or not a row was inserted.
                activity.fillSpinner("select id,typename  from ProductType  where belong='cost'   order by id desc",
                        activity.costTypeSpinner);
            }
            if ("User".equals(activity.kind)) {
                // Users are matched on the raw name and inserted with quotes doubled and an empty
                // address, phone and remark.
                Cursor c = InvoicingDatabase.queryCursor(
                        "select count(*) as num from user where username=?", new String[]{name});
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    userCount = c.getInt(0);
                }
                if (userCount == 0) {
                    InvoicingDatabase.executeSql("insert into user (username,address,phone,remark) values ('"
                            + name.replace("'", "''") + "','','','')");
                } else {
                    Toast.makeText(activity.getApplicationContext(), "User Name Existe",
                            Toast.LENGTH_LONG).show();
                }
                c.close();
                activity.fillSpinner("select id,username  from user    order by id desc", activity.userSpinner);
            }
        }
    }

    // save data to local DB, or return the search conditions in find mode
    final void save() {

        // Selected names are mapped back to server ids; find mode treats '0' as no filter for
        // either spinner.
        String costUserId = ServerIdLookup.findUserServerId(""
                + this.userSpinner.getSelectedItem());
        String costTypeId = ServerIdLookup.findProductTypeServerId(
                "" + this.costTypeSpinner.getSelectedItem(), "cost");
        Log.i("save", "11");

        String userFor = this.userForEditText.getText().toString();
        String cost = this.moneyEditText.getText().toString();
        String remark = this.remarkEditText.getText().toString();
        String userDate = this.dateEditText.getText().toString();
        // radioGroup
        RadioGroup radioClassesRG = (RadioGroup) this.findViewById(R.id.radioGroup);
        RadioButton radioClassesRB = (RadioButton) this.findViewById(radioClassesRG.getCheckedRadioButtonId());
        radioClassesRB.getText();
        // costType is 1 when the checked radio's text equals the Income string and -1 otherwise. A
        // radio must be checked, because the checked id is looked up directly.
        int costType = getString(R.string.Income).equals(radioClassesRB.getText()) ? 1 : -1;

        Log.i("save", "22");
        // Find mode returns the conditions without touching the database.
        if ("find".equals(mode)) {
            Intent intent = this.getIntent();
            // Builds '&key=value' pairs: user 5 and purpose rent as income give
            // '&costuserid=5&userfor=rent&costtype=1'. costtype is an int, never equal to '', so
            // it is always appended.
            StringBuilder sb = new StringBuilder("");

            if (!"0".equals(costUserId)) {
                sb.append("&costuserid=" + costUserId);
            }
            if (!"0".equals(costTypeId)) {
                sb.append("&typeid=" + costTypeId);
            }
            // userFor
            if (!"".equals(userFor)) {
                sb.append("&userfor=" + userFor);
            }
            if (!"".equals(costType)) {
                sb.append("&costtype=" + costType);
            }
            // remark
            if (!"".equals(remark)) {
                sb.append("&remark=" + remark);
            }
            // userDate
            if (!"".equals(userDate)) {
                sb.append("&date=" + userDate);
            }

            Bundle bundle = new Bundle();
            bundle.putString("sql", sb.toString());
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else {
            // Money, purpose and date are checked in that order; the first empty one is reported
            // and nothing is saved.
            if ("".equals(cost)) {
                Toast.makeText(
                        this.getApplicationContext(),
                        this.getString(R.string.PleaseInput)
                                + this.getString(R.string.space)
                                + this.getString(R.string.Money),
                        Toast.LENGTH_LONG).show();
            } else if ("".equals(userFor)) {
                Toast.makeText(
                        this.getApplicationContext(),
                        this.getString(R.string.PleaseInput)
                                + this.getString(R.string.space)
                                + this.getString(R.string.UserFor),
                        Toast.LENGTH_LONG).show();
            } else if ("".equals(userDate)) {
                Toast.makeText(
                        this.getApplicationContext(),
                        this.getString(R.string.PleaseInput)
                                + this.getString(R.string.space)
                                + this.getString(R.string.Date),
                        Toast.LENGTH_LONG).show();
            } else {

                RequestParams params = new RequestParams();
                // server url
                SharedPreferences sharepref = getSharedPreferences("user_info",
                        Context.MODE_PRIVATE);
                sharepref.getString("server", this.getString(R.string.weburl));
                // get user id;
                String userId = sharepref.getString("userid", "0");


                Log.i("save", "33");
                params.put("userid", userId);

                // set server id
                if ("add".equals(mode) || recordId == null) {
                    // A new record, or one opened without an Id, gets recordId '0'.
                    recordId = "0";
                }
                // set flag
                if (flag == null) {
                    // flag is written into the INSERT without quotes, so it must be a bare SQL
                    // value; an absent extra becomes 1.
                    flag = "1";
                }

                if ("add".equals(mode)) {
                    StringBuilder sql = new StringBuilder();
                    // A new row gets the current time as addTime, serverId '0' and dataFrom '1';
                    // text fields have quotes doubled to stay inside their literals.
                    sql.append("INSERT INTO  Cost (" +
                            "typeId," +
                            "userFor," +
                            "cost," +
                            "costType," +
                            "userId," +
                            "flag," +
                            "addTime," +
                            "userDate," +
                            "remark," +
                            "serverId," +
                            "dataFrom," +
                            "costUserId" +
                            ")  VALUES ( ");
                    sql.append("'" + costTypeId + "',");
                    sql.append("'" + userFor.replace("'", "''") + "',");
                    sql.append("'" + cost.replace("'", "''") + "',");
                    sql.append("'" + costType + "',");
                    sql.append("'" + userId + "',");
                    sql.append(flag + ",");
                    sql.append("'" + this.currentDateTime() + "',");
                    sql.append("'" + userDate.replace("'", "''") + "',");
                    sql.append("'" + remark.replace("'", "''") + "',");
                    sql.append("'0',");
                    sql.append("'1',");
                    sql.append("'" + costUserId + "')");

                    Log.i("sql", sql.toString());
                    InvoicingDatabase.executeSql(sql.toString());

                    Toast.makeText(this.getApplicationContext(), "Add success",
                            Toast.LENGTH_LONG).show();

                    // An empty 'sql' extra with RESULT_OK makes the list screen reload with its
                    // current filter.
                    Intent intent = this.getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("sql", "");
                    intent.putExtras(bundle);
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                } else {
                    // exec update command
                    StringBuilder sql = new StringBuilder();
                    // Every column, addTime included, is overwritten for the row whose local id is
                    // recordId.
                    sql.append("UPDATE Cost SET "
                            + "   typeId = '" + costTypeId + "' , "
                            + "userFor = '" + userFor.replace("'", "''") + "' , "
                            + "cost = '" + cost.replace("'", "''") + "' , "
                            + "costType = '" + costType + "' , "
                            + "userId = '" + userId + "' , "
                            + "flag = '" + flag + "' , "
                            + "addTime = '" + this.currentDateTime() + "' , "
                            + "userDate = '" + userDate.replace("'", "''") + "' , "
                            + "remark = '" + remark.replace("'", "''") + "' ,"
                            + "costUserId='" + costUserId + "'   where id= '" + recordId.replace("'", "''") + "'");
                    Log.i("sql", sql.toString());
                    InvoicingDatabase.executeSql(sql.toString());

                    Toast.makeText(this.getApplicationContext(),
                            "Update success",
                            Toast.LENGTH_LONG).show();

                    Intent intent = this.getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("sql", "");
                    intent.putExtras(bundle);
                    this.setResult(RESULT_OK, intent);
                    this.finish();

                }

            }

        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.account_add);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_add_edit);

        // get title object
        TextView titleTextView = (TextView) findViewById(R.id.title);
        // get mode from previous Activity
        Bundle bundle = this.getIntent().getExtras();// 获得传过来的参数
        if (bundle != null) {
            // flag, mode and recordId stay null when their extras are absent.
            this.flag = bundle.getString("flag");
            this.mode = bundle.getString("mode");
            this.recordId = bundle.getString("Id");

        }
        // With an unknown mode the label is '', so only a space and the Account text appear.
        String label = this.resolveLabel(mode);
        titleTextView.setText(label + " "
                + this.getString(R.string.Account));

        // no delete button in find mode
        if ("find".equals(mode)) {
            Button deleteButton = (Button) findViewById(R.id.deleteButton);
            deleteButton.setVisibility(View.GONE);
        }
        // optionMap is created before the spinners are filled, because parseOptions writes into
        // it.
        this.optionMap = new HashMap();
        this.userSpinner = (Spinner) this.findViewById(R.id.userSelect);
        this.costTypeSpinner = (Spinner) this.findViewById(R.id.costTypeSelect);

        userForEditText = (EditText) findViewById(R.id.UserForEditText);
        moneyEditText = (EditText) findViewById(R.id.moneyEditText);
        remarkEditText = (EditText) findViewById(R.id.RemarkEditText);

        dateEditText = (EditText) findViewById(R.id.DateEditText);
        dateEditText.setOnTouchListener(dateTouchListener);

        // outside find mode the date defaults to today
        if (!"find".equals(mode)) {
            // Keeps only the yyyy-MM-dd part before the space. Find mode leaves the date empty so
            // it adds no condition.
            dateEditText.setText(currentDateTime().split("\\ ")[0]);
        }

        // set onclick listener to return button

        Button returnButton = (Button) findViewById(R.id.returnButton);
        returnButton.setOnClickListener(new AccountAddFinishClickListener(this));

        Button saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new AccountAddSaveListener(this));

        // set delete button
        Button deleteButton = (Button) findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new AccountAddDeleteListener(this));

        String itemSql = "select id,typename  from ProductType  where belong='cost'   order by id desc";
        // Spinners must be filled before the record is loaded, because selectSpinnerItem searches
        // their adapters.
        this.fillSpinner(itemSql, this.costTypeSpinner);

        String supSql = "select id,username  from user    order by id desc";
        this.fillSpinner(supSql, this.userSpinner);
        // if edit mode
        if (recordId != null) {
            // A non-null Id means editing. Stored server ids are turned back into names to select
            // spinner entries; costType '1' checks Income, and any other value checks Expenses.
            Cursor c = InvoicingDatabase.queryCursor(
                    "select * from cost where id=?", new String[]{recordId});
            Log.i("count=", c.getCount() + "");
            if (c.getCount() > 0) {
                c.moveToFirst();
                String costUserId = getColumnString("costUserId", c);
                String typeId = getColumnString("typeId", c);
                selectSpinnerItem(this.userSpinner, ServerIdLookup.getUserName(costUserId));
                selectSpinnerItem(this.costTypeSpinner, ServerIdLookup.getProductTypeName(typeId));
                userForEditText.setText(getColumnString("userFor", c));
                moneyEditText.setText(getColumnString("cost", c));
                dateEditText.setText(getColumnString("userDate", c));
                remarkEditText.setText(getColumnString("remark", c));
                String incomeValue = getColumnString("costType", c);
                if ("1".equals(incomeValue)) {
                    ((RadioGroup) this.findViewById(R.id.radioGroup)).check(R.id.radioIncome);
                }else{
                    ((RadioGroup) this.findViewById(R.id.radioGroup)).check(R.id.radioExpenses);
                }

            }
            c.close();
        }
    }

    public void addCategory(View view) {

        // Each add button opens the dialog with the exact kind string that addNewOption compares
        // against.
        int id = view.getId();
        switch (id) {
            case R.id.addCostTypeButton:
                Log.i("ss", "5 click");
                this.showAddDialog("Category");
                break;
            case R.id.addUserButton:
                Log.i("ss", "5 click");
                this.showAddDialog("User");
                break;
            default:
                break;

        }

    }
}
