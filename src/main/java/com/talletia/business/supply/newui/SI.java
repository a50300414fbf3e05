/*
 * Holds the result of a buy-again request: the goods themselves, plus how many of each were bought
 * last time, keyed by goods id.
 */
package com.talletia.business.supply.newui;

import com.talletia.business.supply.bean.SupplyItem;

import java.util.List;
import java.util.Map;

/**
 * 再次购买返回的商品：itemArray 为商品，itemQuantity 为上次每个商品（按商品 id）买的数量
 */
public class SI {
    private List<SupplyItem> itemArray;
    private Map<String, Integer> itemQuantity;

    public List<SupplyItem> getItemArray() {
        return itemArray;
    }

    public Map<String, Integer> getItemQuantity() {
        return itemQuantity;
    }
}
