/*
 * A callback that receives one boolean, isCancel, when a tip is clicked.
 */
package com.talletia.business.widget;

public interface TipClickListener {
    void onClick(boolean isCancel);
}
