/*
 * Validates the login dialog fields and sends a login request through IndexPage. An empty username
 * or password only shows a toast and leaves the dialog open. Otherwise the dialog closes and the
 * saved location and role are read from the "user_info" preferences. The request goes to the
 * stored server URL, or the weburl resource if none is saved, plus "AjaxFunction/Login.ashx", and
 * the username is kept on indexPage and saved to preferences.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;

final class LoginClickListener implements View.OnClickListener {
    final Dialog loginDialog;
    final IndexPage indexPage;
    final EditText passwordField;
    final EditText usernameField;

    LoginClickListener(final IndexPage indexPage, final EditText usernameField, final EditText passwordField, final Dialog loginDialog) {
        this.indexPage = indexPage;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.loginDialog = loginDialog;
    }

    @Override
    public final void onClick(final View view) {
        // The username is checked before the password, so when both are empty only the username
        // toast appears.
        if (this.usernameField.getText().toString().length() == 0) {
            Toast.makeText(this.indexPage.getApplicationContext(), "Please input Username", Toast.LENGTH_LONG).show();
        } else if (this.passwordField.getText().toString().length() == 0) {
            Toast.makeText(this.indexPage.getApplicationContext(), "Please input password", Toast.LENGTH_LONG).show();
        } else {
            this.loginDialog.dismiss();
            final SharedPreferences info = this.indexPage.getSharedPreferences("user_info", 0);
            final String lat = info.getString("lat", "0");
            final String lng = info.getString("lng", "0");
            final String userRole = info.getString("role", "");
            final RequestParams params = new RequestParams();
            params.put("username", this.usernameField.getText().toString());
            // The password goes out as the result of IndexPage.md5, not as the typed text.
            params.put("password", IndexPage.md5(this.passwordField.getText().toString()));
            params.put("appname", "InvoicingAndroid");
            params.put("localPassword", "");
            // Location keys that are absent fall back to "0" through the getString default.
            params.put("lat", lat == null ? "0" : String.valueOf(lat));
            params.put("lng", lng == null ? "0" : String.valueOf(lng));
            params.put("role", userRole);
            this.indexPage.username = this.usernameField.getText().toString();
            final String totalUrl = info.getString("server", this.indexPage.getString(R.string.weburl)) + "AjaxFunction/Login.ashx";
            this.indexPage.postRequest(params, totalUrl);
            final SharedPreferences.Editor editor = info.edit();
            editor.putString("username", this.indexPage.username);
            // commit writes synchronously on the calling thread, and the username is saved right
            // after postRequest is called, whatever the server later answers.
            editor.commit();
        }
        // These log calls run on every click, including clicks that failed validation.
        Log.i("AlertDialog", "TextEntry 1 Entered " + this.usernameField.getText().toString());
        Log.i("AlertDialog", "TextEntry 1 Entered ***");
    }
}
