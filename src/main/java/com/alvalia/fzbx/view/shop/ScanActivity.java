package com.alvalia.fzbx.view.shop;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scanner screen for joining a shop by its QR code. The scan is started by IntentIntegrator and
 * its result goes back to the starting activity.
 */
public class ScanActivity extends CaptureActivity {
}
