/*
 * A selectable item that exposes its view and takes a selected flag.
 */
package com.talletia.business.widget;

import android.view.View;

public interface SelectedView{

    View getView();

    void setSelected(boolean isSelected);

}
