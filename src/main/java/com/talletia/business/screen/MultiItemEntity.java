package com.talletia.business.screen;

public interface MultiItemEntity extends com.chad.library.adapter.base.entity.MultiItemEntity {
    //Nothing here, just wrap it
    @Override
    int getItemType();
}
