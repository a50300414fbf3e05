/*
 * Implemented by models that report an integer item type through getItemType.
 */
package com.talletia.business.base;

public interface ItemTypeModel {
    int getItemType();
}
