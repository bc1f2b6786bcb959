package com.dalvevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alneto.dalvevio.R;

/**
 * Shows the details text that MainActivity hands over in the "text" extra.
 */
public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first; before it, findViewById finds no text view and gives null.
		setContentView(R.layout.activity_dialog);
		((TextView) this.findViewById(R.id.text)).setText(getIntent().getStringExtra("text"));
	}
}
