/*
 * Callback that receives the search box text each time it changes.
 */
package com.rennotia.lhq.base;

/**
 * 搜索框文字变化时通知各个列表页
 */
public interface EditViewStrChangeListener {

    void changeListener(String str);
}
