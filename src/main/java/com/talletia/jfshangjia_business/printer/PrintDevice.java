/*
 * Printer backend contract: initialize with a Context, accept print tasks, then close.
 */
package com.talletia.jfshangjia_business.printer;

import android.content.Context;

public interface PrintDevice {
    void init(Context context);

    void addPrintTask(PrintTask task);

    void close();
}
