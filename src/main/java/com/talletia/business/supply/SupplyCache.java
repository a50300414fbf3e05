/*
 * Gives a static accessor for a list of supply addresses; as written it returns null, so callers
 * must handle a null list.
 */
package com.talletia.business.supply;

import com.talletia.business.supply.bean.SupplyAddress;

import java.util.List;

public class SupplyCache
{
    public static List<SupplyAddress> getAddressList()
    {
        return null;
    }
}
