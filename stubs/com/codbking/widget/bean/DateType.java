/*
 * Stand-in for PickTime (com.codbking.widget.bean): which parts of a date are picked.
 */
package com.codbking.widget.bean;

public enum DateType {
    TYPE_ALL, TYPE_YMD, TYPE_YM
}
