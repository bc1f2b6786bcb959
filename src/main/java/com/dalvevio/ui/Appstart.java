/*
 * Splash screen that shows the appstart layout and starts a full-screen ad. After 2000 ms it opens
 * MainActivity and finishes, and onDestroy then stops the ad.
 */
package com.dalvevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alneto.ixrilix.QpIxriLix;
import com.alneto.dalvevio.R;

public class Appstart extends Activity {
	private QpIxriLix ixriLix;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		ixriLix=new QpIxriLix(this);
		ixriLix.start();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Appstart.this, MainActivity.class);
				startActivity(intent);
				// Finishing here takes the splash off the back stack, so Back from MainActivity
				// does not return to it.
				finish();
			}
		}, 2000);
	}
	
	@Override
	protected void onDestroy() {
		  if(ixriLix!=null){
		    ixriLix.stop();
		  }
		super.onDestroy();
	}

}
