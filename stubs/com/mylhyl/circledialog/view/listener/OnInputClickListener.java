/*
 * Stand-in for CircleDialog (com.mylhyl.circledialog), which no registry serves:
 * the confirm button of an input dialog, with the text typed.
 */
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    void onClick(String text, View v);
}
