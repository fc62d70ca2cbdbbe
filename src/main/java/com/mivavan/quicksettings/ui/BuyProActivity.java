/*
 * Shows an offer for the paid version with two buttons: buy opens the store page for the package
 * named in R.string.pro_pkg through Intents and then closes, and cancel just closes.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Intents;

public class BuyProActivity extends Activity{
	
	Context context=this;
	
	TextView text1,text2,text3;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_pro);
		
		text1=(TextView)findViewById(R.id.textView1);
		text2=(TextView)findViewById(R.id.textView2);
		text3=(TextView)findViewById(R.id.textView3);

		findViewById(R.id.btBuyProWg).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The application context is passed, not the activity, because the activity
				// finishes right after.
				Intents.startMarketAppActivity(getApplicationContext(), getString(R.string.pro_pkg));
				finish();
			}
		});
		
		findViewById(R.id.btCancelWg).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	
	
}
