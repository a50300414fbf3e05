/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog), which no registry serves:
 * a button's settings.
 */
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public int textColor = 0xFF007AFF;
    public int textSize = 45;
}
