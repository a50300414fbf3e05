package com.obrotra.common.listener;

/**
 * 检卡结果：cardInsert 的卡类型 "1" 接触式IC卡，"2" 磁条卡，"3" 非接触式IC卡
 */
public interface OnSwipingCardListener {
    void cardInsert(String cardType);

    void cardAbsent();
}
