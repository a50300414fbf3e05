/*
 * Immutable description of one group on the "me" page: a title, spanCount columns per row, and its
 * Tab entries. Tab has three constructors; the shorter ones chain to the full one and pass null
 * for the parts they omit.
 */
package com.bh.biz.bean;

import java.util.List;

/**
 * “我的”页面的一组功能：组名、每行个数和组内的功能项
 */
public class ModelBean {
    private String title;
    /**
     * Used as the number of columns per row. Nothing here checks that it is positive.
     */
    private int spanCount;
    private List<Tab> tabs;

    public ModelBean(String title, int spanCount, List<Tab> tabs) {
        this.title = title;
        this.spanCount = spanCount;
        this.tabs = tabs;
    }

    public String getTitle() {
        return title;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    /**
     * 一个功能项：点击打开的页面（没有页面时为 null）、名称、图标，以及打开页面时带的参数名和值
     */
    public static class Tab {
        /**
         * A raw Class reference, so the kind of page is not checked at compile time.
         */
        private Class fragment;
        private String title;
        private int icon;
        /**
         * name and value form one optional key/value pair. Both are null unless the five-argument
         * constructor is used.
         */
        private String name;
        private String value;

        public Tab(Class fragment, String title, int icon, String name, String value) {
            this.fragment = fragment;
            this.title = title;
            this.icon = icon;
            this.name = name;
            this.value = value;
        }

        public Tab(Class fragment, String title, int icon) {
            this(fragment, title, icon, null, null);
        }

        /**
         * For tabs that only show a title and an icon. fragment, name and value are all null for
         * them.
         */
        public Tab(String title, int icon) {
            this(null, title, icon, null, null);
        }

        public Class getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
