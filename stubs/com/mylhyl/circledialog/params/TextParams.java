/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog), which no registry serves:
 * the text's settings.
 */
package com.mylhyl.circledialog.params;

public class TextParams {
    /** 内边距：左、上、右、下 */
    public int[] padding = {50, 45, 50, 45};
}
