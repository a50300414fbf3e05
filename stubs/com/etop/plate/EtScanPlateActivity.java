package com.etop.plate;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the etop licence-plate OCR SDK's camera screen (extra "plateConfig" in, string
 * list "listResult" out). No camera recogniser here: the screen closes at once with
 * RESULT_CANCELED and no result, as when the user backs out.
 */
public class EtScanPlateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
