/*
 * Activity that only sets the smart-scan layout as its content and has no logic of its own.
 */
package com.renmeza.definelibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SmartScanActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_scan);
	}
}
