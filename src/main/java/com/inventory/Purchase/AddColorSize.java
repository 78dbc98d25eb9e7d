/*
 * Collects quantities per size for each color of one product and turns them into insert statements
 * for the Invoicing table when the flag is "1" or "2", and for the sell table otherwise. onCreate
 * reads a color list, a size list and an order map from the intent, then builds one radio button
 * per color and one table row per size. Entries for the color on screen live in the EditTexts.
 * When the color changes, collectQuantities stores them in quantities under selectedColor and
 * moves selectedColor to the checked button, and fillQuantities writes back any entries saved for
 * the new color. save collects the same way, builds one statement per entry into pendingSql,
 * totals quantity times price and asks in a dialog for the amount actually paid or received,
 * handing the dialog's buttons to listener objects.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.welverex.database.InvoicingDatabase;
import com.welverex.database.ServerIdLookup;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddColorSize  extends Activity implements OnScrollListener {
	 Toast toast;
	 RadioGroup colorGroup;
	 /**
	  * Order and product fields as strings, such as "price", "ordernum" and "flag"; onCreate
	  * replaces it with the map passed in the intent.
	  */
	 HashMap orderInfo = new HashMap();
	 private String colorList;
	 private String sizeList;
	 private String tableType;
	 /**
	  * Tag of the color whose quantities are on screen; it is the key under which
	  * collectQuantities stores them.
	  */
	 private String selectedColor;
	 
	/**
	 * Maps a color tag to a map from size tag to quantity text; only positive entries are kept.
	 */
	private Map quantities = new HashMap();
	// the rows of the last save, written only when the pay dialog is confirmed
	List<String> pendingSql = new ArrayList<String>();
	private static AsyncHttpClient httpClient ;
	static{
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}
	
	/**
	 * sizeList has the form "ids|labels", for example "1,2|S,M", which gives rows tagged "1" and
	 * "2" showing S and M. The label half sets the row count, so it must not have more entries
	 * than the id half. Both the row and its EditText carry the size id, which collectQuantities
	 * and fillQuantities use to find them.
	 */
	private void renderSizeRows(){
		if(sizeList.indexOf("|")>=0){
			String[] sizeValues = sizeList.split("\\|")[1].split("\\,");
			String[] sizeNames = sizeList.split("\\|")[0].split("\\,");
			int length = sizeValues.length;
			TableLayout tableLayout = (TableLayout)findViewById(R.id.tableSize);
			for(int i=0;i<length;i++){
				TableRow row = (TableRow)LayoutInflater.from(this).inflate(R.layout.add_table_row, null); 
				row.setTag(sizeNames[i]);
				TextView sizeName = (TextView)row.findViewById(R.id.SizeNameView);
				EditText qtyEditText = (EditText)row.findViewById(R.id.QTYEditText);
				sizeName.setText(sizeValues[i]);
				qtyEditText.setText("");
				qtyEditText.setTag(sizeNames[i]);
				tableLayout.addView(row);  
			}
			tableLayout.requestLayout();
			
		}
	}

	// inserts the order header unless an order with this number already exists
	static void saveOrder(AddColorSize size, float actualPay, float shouldPay)
	{
		String orderNum = (String)size.orderInfo.get("ordernum");
		if("0".equals(InvoicingDatabase.queryFirstValue("select count(*) as num from orders where ordernum="+quote(orderNum)+" "))){
			String supplierId = (String)size.orderInfo.get("supplierid");
			String staffId = (String)size.orderInfo.get("staffid");
			String userId = (String)size.orderInfo.get("userid");
			String date = (String)size.orderInfo.get("date");
			// The user, supplier, staff and flag values are appended unquoted, so they must be
			// numeric text; both pay amounts are written as quoted float text.
			InvoicingDatabase.executeSql("insert into orders(serverid,userid,ordernum,actualpay,shouldPay,shipping,Preferential,remark,supplierid,staffid,flag,addtime)  values (0,"
					+userId+","+quote(orderNum)+",'"+actualPay+"','"+shouldPay+"','0','0',''," +supplierId+","+staffId+","
					+(String)size.orderInfo.get("flag")+","+quote(date)+")");
		}
	}

	/**
	 * Wraps a value in single quotes and doubles any quote inside it, so it's becomes 'it''s'; a
	 * null value becomes 'null'.
	 */
	private static String quote(String value)
	{
		return "'"+String.valueOf(value).replace("'", "''")+"'";
	}

	/**
	 * index and id are only logged; collect must come before fill, because collect moves
	 * selectedColor to the newly checked color that fill then reads.
	 */
	static void switchColor(AddColorSize size, int index, int id)
	{
		Log.i("index=", "index="+index+"_id="+id);
		size.collectQuantities();
		size.fillQuantities();
	}
	
	/**
	 * Each size field that parses to more than zero is kept, every field is cleared, and the kept
	 * entries replace the whole map of the previous color, so clearing a field removes that size.
	 * For example, "2" typed for size 1 and nothing for size 2 under color 3 stores {"3": {"1":
	 * "2"}}. Text that is not a number makes Float.parseFloat throw.
	 */
	final void collectQuantities()
	{
		if(sizeList.indexOf("|")>=0){
			String[] sizeValues = sizeList.split("\\|")[1].split("\\,");
			String[] sizeNames = sizeList.split("\\|")[0].split("\\,");
			Map sizeRow = new HashMap();
			int length = sizeValues.length;
			TableLayout tableLayout = (TableLayout)findViewById(R.id.tableSize);
			for(int i=0;i<length;i++){
				TableRow row = (TableRow)tableLayout.findViewWithTag(sizeNames[i].toString());
				EditText qtyEditText = (EditText)row.findViewById(R.id.QTYEditText);
				Editable t = qtyEditText.getText();
				Float f = 0.0f;
				if(t!=null){
					Log.i("qty", "qty="+t.toString());
					if(t.toString().length()>0){
						f = Float.parseFloat(t.toString());
						if(f>0){
							sizeRow.put(sizeNames[i], t.toString());
						}
					}
				}
				qtyEditText.setText("");
			}
			
			int colorCheckId = colorGroup.getCheckedRadioButtonId();
			View view = (View)findViewById(colorCheckId);
			String colorTag = view.getTag().toString();
			Log.i("colorTag", "colorTag="+colorTag);
			
			quantities.put(selectedColor, sizeRow);
			selectedColor = colorTag;
		}
	}
	
	/**
	 * Writes back the saved entries of selectedColor. A field's tag is its size id, which is also
	 * the key being looped over, so every saved size is restored.
	 */
	final void fillQuantities()
	{
		if(sizeList.indexOf("|")>=0){
			String[] sizeValues = sizeList.split("\\|")[1].split("\\,");
			String[] sizeNames = sizeList.split("\\|")[0].split("\\,");
			Map sizePairs  =  (Map)quantities.get(selectedColor);
			if(sizePairs!=null){
				Set set = sizePairs.keySet();
				if(set !=null ){	
					TableLayout tableLayout = (TableLayout)findViewById(R.id.tableSize);
					for(Object sizeName : set){
						TableRow row = (TableRow)tableLayout.findViewWithTag(sizeName);
						EditText qtyEditText  = (EditText)row.findViewById(R.id.QTYEditText);
						String colorTag = qtyEditText.getTag().toString();
						if(sizePairs.containsKey(colorTag)){
							qtyEditText.setText((CharSequence)sizePairs.get(colorTag));
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	/**
	 * Sum of quantity times price from the last save, shown in the pay dialog.
	 */
	float totalAmount;
	final void save()
	{
		// Collecting clears the fields and keeps the same checked color, so the fill that follows
		// puts the entries back on screen while quantities holds the current color's values too.
		collectQuantities();
		fillQuantities();
        StringBuilder result = new StringBuilder();
        float qty=0f;
        pendingSql.clear();
        if(quantities!=null){
        	totalAmount = 0.0f;
        	// "price" must be numeric text, or parseFloat throws before any statement is built.
        	float price = Float.parseFloat((String)orderInfo.get("price")) ;
    		for(Object colorId:quantities.keySet()){
    		// Entries under color "0" and size "0" are skipped, at this check and the size check
    		// below.
    		if(!"0".equals(colorId)){
    		Map<String,String> map=(Map)quantities.get(colorId);
    		Iterator<String> keyIt=map.keySet().iterator();
    		// Summary text in the form "3:1,2;2,5;|", used only for logging.
    		result.append(colorId);
    		result.append(":");
    		while(keyIt.hasNext())
    		{
    			Object sizeId = keyIt.next();
    			Object qtyStr = map.get(sizeId);
    			if(qtyStr!=null &&!"0".equals(sizeId)){
    				qty = Float.parseFloat(qtyStr.toString());
    				// For example, a quantity of "3" at a price of "12.5" adds 37.5.
    				totalAmount+=qty*price;
    			result.append(sizeId);
    			result.append(",");
    			result.append(qtyStr);
    			result.append(";");
    	    	String typeOneId = colorId.toString();
    	    	String typeTwoId = sizeId.toString();
    	    	String amount = qtyStr.toString();
    	    	String typeId = (String)orderInfo.get("typeOneId");
				String classOneId = (String)orderInfo.get("typeTwoId");
				String supplierId = (String)orderInfo.get("supplierid");
				String warehouseId = (String)orderInfo.get("warehouseid");
				String staffId = (String)orderInfo.get("staffid");
				String userId = (String)orderInfo.get("userid");
    	    	String barCode = (String)orderInfo.get("barcode");
    	    	String productName = (String)orderInfo.get("productname");
    	    	String buyPrice = (String)orderInfo.get("buyprice");
    	    	String sellPrice = (String)orderInfo.get("sellprice");
    	    	String unit = (String)orderInfo.get("unit");
    	    	String remark = (String)orderInfo.get("remark");
    	    	String date = (String)orderInfo.get("date");
    	    	String orderNum = (String)orderInfo.get("ordernum");
    	    	String specification = (String)orderInfo.get("specification");
    	    	String makeDate = (String)orderInfo.get("makedate");
    	    	String validDate = (String)orderInfo.get("validdate");
    	    	String batch = (String)orderInfo.get("batch");
    	    	String flagCurrent = (String)orderInfo.get("flag");
    	    	orderInfo.get("price");
    			StringBuilder sql = new StringBuilder();
    			Log.i("save", "22241");
        			Log.i("save", "22242");
        			// an existing batch of the same product gets the next batch number
        			if("1".endsWith(flagCurrent) || "2".endsWith(flagCurrent)){

        				Cursor cursor = InvoicingDatabase.queryCursor("select count(*) as num from invoicing where productName=? and barcode=? and batch=?",
        						new String[]{String.valueOf(productName), String.valueOf(barCode), String.valueOf(batch)});
        				
        				int num = 0;
        				if(cursor.getCount()>0){
        					cursor.moveToFirst();
        					num = cursor.getInt(0);
        				}
        				// Only a batch of one to nine digits is advanced: if batch "7" is already
        				// used for this product and barcode, "8" is tried, then "9", until no row
        				// uses it; any other batch text is kept as is.
        				while(num>0 && batch.matches("\\d{1,9}")){
        					batch=""+(1+Integer.parseInt(batch));
        					num = Integer.parseInt(ServerIdLookup.queryFirstString("select count(*) as num from invoicing where productName=? and barcode=? and batch=?",
        							new String[]{String.valueOf(productName), String.valueOf(barCode), batch}));
        				}
        				cursor.close();
        			}
        				Log.i("save", "2225");
					// The column list and the values below must line up: buyPrice and the extra
					// date value are appended only for flags "1" and "2", matching the columns
					// only Invoicing lists.
					if("1".equals(flagCurrent) || "2".equals(flagCurrent)){			
        		sql.append("insert into Invoicing(");
         		sql.append("productType,productName,barCode,buyPrice,sellPrice,");
         		sql.append("inNum,unit,userId,flag,remark,");
         		sql.append("addTime,effectTime,supplierId,colorId,sizeId,WarehouseId,");
         		sql.append(" TypeTwoId,dataFrom,specification,");
         		sql.append(" orderNum,makedate,validdate,batch,staffid)");
					}
					else
					{
	        		sql.append("insert into sell (");
	         		sql.append("productType,productName,barCode,sellPrice,");
	         		sql.append("sellNum,unit,userId,flag,remark,");
	         		sql.append("sellTime,customerId,colorId,sizeId,WarehouseId,");
	         		sql.append(" TypeTwoId,dataFrom,remark,");
	         		sql.append(" orderNum,makedate,validdate,batch,salesid)");
	        	}
        		sql.append(" values (");
        		// The product type comes from the order's "typeOneId" and the TypeTwoId column
        		// from its "typeTwoId", while the colorId and sizeId columns take the color and
        		// size tags of this entry.
        		sql.append(typeId+","); 
        		sql.append(quote(productName)+","); //productName
        		sql.append(quote(barCode)+","); //barCode
				if("1".equals(flagCurrent) || "2".equals(flagCurrent)){
					sql.append(buyPrice+",");
				}
        		sql.append(sellPrice+",");
        		sql.append(amount+",");
        		sql.append(quote(unit)+",");
				sql.append(userId+",");				
				int flag= 0;
				// For other flags the stored flag is two less than given, so "3" becomes 1 and "4"
				// becomes 2; a flag that is not an integer makes parseInt throw.
				if(! "1".equals(flagCurrent) && !"2".equals(flagCurrent) )
				{
					flag = Integer.parseInt(flagCurrent);
					flag-=2;
					sql.append(flag+",");
				}
				else
					sql.append(flagCurrent+",");
        		sql.append(quote(remark)+",");
				if("1".equals(flagCurrent) || "2".equals(flagCurrent)){
					sql.append(quote(date)+",");
				}
	    		sql.append(quote(date)+","); //Date
	    		sql.append(supplierId+",");
	    		sql.append(typeOneId+",");
	    		sql.append(typeTwoId+",");
	    		sql.append(warehouseId+",");
	    		sql.append(classOneId+",");
	    		sql.append("1,");//dataFrom
	    		sql.append(quote(specification)+",");
	    		sql.append(quote(orderNum)+",");//order_num
	    		sql.append(quote(makeDate)+",");//make_date
	    		sql.append(quote(validDate)+",");//valid_data
	    		sql.append(quote(batch)+",");//batch
	    		sql.append(quote(staffId)+")");
	    		
				Log.i("sql",sql.toString()); 
				Log.i("save", "2226");
				// Every occurrence of the text "null" is replaced, so a missing value appended raw
				// becomes 0 and one passed through quote becomes '0'.
				pendingSql.add(sql.toString().replace("null", "0"));
    		}
			}
            result.append("|");
    		}
		}
        String msg = getString(R.string.ShouldPay)+":"+totalAmount+","+getString(R.string.PleaseInput)+getString(R.string.ActuallyPay);
        			
   	    // For the sell table the same total is presented as an amount to receive instead of an
   	    // amount to pay.
   	    if("sell".equals(tableType)){
        	msg = getString(R.string.ShouldReceive)+":"+totalAmount+","+getString(R.string.PleaseInput)+getString(R.string.ActuallyReceive);
        }
		
	    // The layout is reused only for its single EditText; the number input class allows whole
	    // numbers only.
	    final View entryView = LayoutInflater.from(AddColorSize.this).inflate(R.layout.set_server_url, null);  
		EditText actuallyPayEditText = (EditText)entryView.findViewById(R.id.EditTextServerURL);
		actuallyPayEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

	final Dialog dialog = new AlertDialog.Builder(AddColorSize.this)
			.setTitle(msg).setView(entryView).setPositiveButton(R.string.OK, new AddColorSizeDialogListener(this)).create();
	dialog.show();
	// getButton returns the buttons only after show(); setting a button's own click listener
	// replaces the dialog's default click handling, so the confirm listener decides when the
	// dialog closes.
	Button okButton = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON1);
	okButton.setOnClickListener(new AddColorSizeConfirmListener(this,actuallyPayEditText,dialog)); 
	Button cancelButton = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON2);
	cancelButton.setOnClickListener(new AddColorSizeDismissListener(this,dialog)); 
    	}
		Log.i("result", "list="+result.toString());
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.i("add color size aa", "00");
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.add_color_size);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_done);
        Log.i("add color size aa", "01");
		colorGroup = (RadioGroup)findViewById(R.id.segmentColor);
    	Intent intent=getIntent();
    	Bundle bundle = intent.getExtras();
    	
        if(bundle!=null)
        {
        	sizeList = bundle.getString("sizelist");
    		colorList = bundle.getString("colorlist");
    		tableType = bundle.getString("table");
    	    orderInfo = (HashMap)bundle.getSerializable("hashmap");
    	    // Colors and size rows are built only when colorList has the form "ids|labels", for
    	    // example "3,4|Red,Blue"; the id half supplies the button tags and the label half
    	    // supplies the count and the text.
    	    if(colorList.indexOf("|")>=0){
        		String[] colorNames = colorList.split("\\|")[1].split("\\,");
        		String[] colorValues = colorList.split("\\|")[0].split("\\,");
        		
        		int length = colorNames.length;
        		
        		// Starts on the first color, which matches the button checked below.
        		selectedColor = colorValues[0];
        		for(int i=0;i<length;i++){
        			String buttonId = "ColorButton"+String.valueOf(i);
        			getResources().getIdentifier(buttonId, "id", AppUtils.packageName);
        			RadioButton newColButton = new RadioButton(this);
    				// The button id equals its index, so check(0) selects the first color and
    				// collectQuantities can find the checked button by id.
    				newColButton.setId(i);
    				newColButton.setTag(colorValues[i]);
    				newColButton.setGravity(Gravity.CENTER);
    					newColButton.setMinHeight(60);
    					newColButton.setMinWidth(130);
    					// The first button gets the left shape, the last the right shape and the
    					// rest the middle one; a single color gets the left shape.
    					if(i==0){
    						newColButton.setBackgroundResource(R.drawable.segment_radio_left);
    					}
    					else if(i==length-1){
    						newColButton.setBackgroundResource(R.drawable.segment_radio_right);
    					}
    					else{
    						newColButton.setBackgroundResource(R.drawable.segment_radio_middle);
    					}
    					newColButton.setTextColor(Color.BLACK);
    					newColButton.setText(colorNames[i]);
    					
    					// Replacing the indicator with an empty StateListDrawable hides the radio
    					// circle, so only the segment background shows.
    					newColButton.setButtonDrawable(null);
    					newColButton.setButtonDrawable(new StateListDrawable());
    				
    				colorGroup.addView(newColButton);
        		}
        		colorGroup.check(0);
        		
        		renderSizeRows();
        	}
    	}
        Log.i("add color size aa", "02");
        final TextView guideTV = (TextView) findViewById(R.id.title);
		guideTV.setText("批量添加颜色尺码的数量");
    	
        toast= Toast.makeText(AddColorSize.this, "", Toast.LENGTH_SHORT);
        // The listener is attached after check(0), so the initial selection does not trigger
        // switchColor.
        colorGroup.setOnCheckedChangeListener(new AddColorSizeCheckListener(this));
		
        Button returnButton = (Button) findViewById(R.id.returnButton);
        returnButton.setOnClickListener(new AddColorSizeCancelListener(this));
        Button saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new AddColorSizeSaveListener(this));
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	Log.i("i", "onDestroy");
    }
    @Override
	protected void onResume() {
		super.onResume();
		Log.d("view will appear", "view will appear");
	}
}
