/* Stand-in for ImmersionBar 2.x (see ImmersionBar): soft keyboard shown or hidden. */
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
