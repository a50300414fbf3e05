/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog), which no registry serves:
 * the input box's settings.
 */
package com.mylhyl.circledialog.params;

import android.text.InputType;
import android.view.Gravity;

public class InputParams {
    public int inputHeight = 160;
    public int inputType = InputType.TYPE_CLASS_TEXT;
    public int gravity = Gravity.START | Gravity.TOP;
}
