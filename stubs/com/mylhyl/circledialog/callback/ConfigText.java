/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog), which no registry serves:
 * lets the caller change the text's settings.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
