/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog), which no registry serves:
 * lets the caller change a button's settings.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
