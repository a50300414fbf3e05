/* Stand-in for ImmersionBar 2.x (see ImmersionBar): which system bars to hide. */
package com.gyf.barlibrary;

public enum BarHide {
    /** hides the status and the navigation bar */
    FLAG_HIDE_BAR
}
