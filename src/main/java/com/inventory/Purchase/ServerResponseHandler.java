/*
 * Runs the loading spinner and result handling for BuyProduct's requests. onStart creates and
 * shows customerBuy.progressDialog; onError, onText and onFinish each dismiss it, and onFinish
 * also clears customerBuy.loading. A "nopass" reply shows a toast, and any other text goes to
 * showProducts or appendProducts depending on lastRequestType.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class ServerResponseHandler extends TextResponseHandler {
    final BuyProduct customerBuy;

    ServerResponseHandler(final BuyProduct customerBuy) {
        this.customerBuy = customerBuy;
    }

    @Override
    public final void onError(final Throwable error) {
        this.customerBuy.progressDialog.dismiss();
    }

    @Override
    public final void onStart() {
        // A new dialog is built for each request, and all the later callbacks dismiss this field,
        // so it must be set here before any of them runs.
        this.customerBuy.progressDialog = new ProgressDialog(this.customerBuy);
        this.customerBuy.progressDialog.setCancelable(true);
        this.customerBuy.progressDialog.setMessage("Loading...");
        this.customerBuy.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.customerBuy.progressDialog.setProgress(0);
        this.customerBuy.progressDialog.show();
        Log.i("EOH", "onStart()");
    }

    @Override
    public final void onText(final String responseStr) {
        this.customerBuy.progressDialog.dismiss();
        if ("nopass".equals(responseStr)) {
            Toast.makeText(this.customerBuy.getApplicationContext(),
                    this.customerBuy.getString(R.string.Please_Purchase_On_iosbuy_com), Toast.LENGTH_LONG).show();
        } else {
            Log.i("get response", responseStr);

            // For "getdatalist", a non-empty list means a further page, so rows are appended; an
            // empty list starts fresh through showProducts. "search" always replaces the list, and
            // any other request type leaves the text unused.
            if ("getdatalist".equals(this.customerBuy.lastRequestType)) {
                if (this.customerBuy.products.size() > 0) {
                    BuyProduct.appendProducts(this.customerBuy, responseStr);
                } else {
                    BuyProduct.showProducts(this.customerBuy, responseStr);
                }
            } else if ("search".equals(this.customerBuy.lastRequestType)) {
                BuyProduct.showProducts(this.customerBuy, responseStr);
            }

        }
    }

    @Override
    public final void onFinish() {
        // Clears loading once the request ends, whichever of onText or onError came before.
        this.customerBuy.progressDialog.dismiss();
        this.customerBuy.loading = false;
        Log.d("onFinish", "postfinish");
    }
}
