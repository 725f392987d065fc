// Stand-in for the landscape video capture library's VideoCaptureActivity
// (com.jmolsmobile.landscapevideocapture), which is not served. A plain stand-in for the camera
// device: no camera is driven here, so every capture ends at once as failed (result code 753245,
// the failure code its caller handles) and no video file is written.
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.os.Bundle;

public class VideoCaptureActivity extends Activity {
    public static final int RESULT_ERROR = 753245;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_ERROR);
        finish();
    }
}
