package com.etop.vincode;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the etop VIN OCR SDK's camera screen. The camera recogniser is a device service
 * that does not exist here: the screen closes at once with RESULT_CANCELED and no "vinCode" extra,
 * as when the user backs out of the scanner.
 */
public class EtScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
