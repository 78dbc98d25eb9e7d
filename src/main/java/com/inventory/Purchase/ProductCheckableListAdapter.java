/*
 * Adds a checkbox to each SimpleAdapter product row. Its state comes from
 * ProductListOld.checkedItems, and its clicks return through ProductCheckBoxClickListener.
 */
package com.inventory.Purchase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import com.welverex.invoice.R;

import java.util.List;
import java.util.Map;

public final class ProductCheckableListAdapter extends SimpleAdapter {

  final ProductListOld productList;
  
  public ProductCheckableListAdapter(ProductListOld productList,Context context,List<? extends Map<String, ?>> data,String[] from,int[] to) {
    super(context,data,R.layout.productlist_item,from,to);
    this.productList = productList;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);

    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkboxItem);
    // A fresh listener is set on every bind because a recycled row may now stand for another
    // position.
    checkBox.setOnClickListener(new ProductCheckBoxClickListener(this,position));
    Boolean checked = (Boolean) productList.checkedItems.get(position);
    // A position with no recorded state shows as unchecked, which also clears any state left on a
    // recycled checkbox.
    if(checked == null)
      checked = false;
    checkBox.setChecked(checked);

    return view;
  }

}
