/*
 * AlertDialog subclass that only passes the context to the parent constructor.
 */
package com.dalvevio.ui;

import android.app.AlertDialog;
import android.content.Context;

public class MyDialog extends AlertDialog {

	public MyDialog(Context context) {
		super(context);

	}

}
