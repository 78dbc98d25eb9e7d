/*
 * Opens the editor for a tapped row of the account list: the row's "Id" is saved on the Account
 * screen, which is put in "edit" mode, and both values go into the extras of the AccountAdd
 * screen.
 */
package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class AccountItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
  final Account account;
  
   AccountItemClickListener(Account account)
  {
    super();
    this.account = account;
  }

  @Override
  public final void onItemClick( AdapterView parent, View v, int position, long id )
  {
	  HashMap item  = (HashMap)account.listView.getItemAtPosition(position); 
	  account.mode = "edit";
	  String selectId = (String)item.get("Id");
	  account.selectedId = selectId;
	  Log.i("edit selectId",account.selectedId);

		Intent intent = new Intent();
		intent.setClass(account,AccountAdd.class);
		Bundle bundle = new Bundle();
		bundle.putString("Id",selectId);
		bundle.putString("mode","edit");
		intent.putExtras(bundle);
		// Request code 1 is what Account's onActivityResult receives with the editor's result.
		account.startActivityForResult(intent,1);
  }
  
   

}
