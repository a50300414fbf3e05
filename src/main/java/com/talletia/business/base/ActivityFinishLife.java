/*
 * Lets callers ask whether an activity has been finished; BaseActivity implements it through
 * finish().
 */
package com.talletia.business.base;

public interface ActivityFinishLife {
    boolean isActivityFinish();
}
