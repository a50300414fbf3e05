/*
 * Pairs a production year with a list of sales names. The setter stores the list reference and the
 * getter returns that same reference, so a change made through either side shows in the other.
 * toString prints the list through the list's own toString.
 */
package com.rennotia.bean;

import java.util.List;

public class ParagraphSalesNameBean
{


    @Override
    public String toString()
    {
        return "ParagraphSalesNameBean{" +
                "year_production='" + year_production + '\'' +
                ", sales_name=" + sales_name +
                '}';
    }

    private String year_production;
    private List<String> sales_name;

    public String getYear_production() {
        return year_production;
    }

    public void setYear_production(String year_production) {
        this.year_production = year_production;
    }

    public List<String> getSales_name() {
        return sales_name;
    }

    public void setSales_name(List<String> sales_name) {
        this.sales_name = sales_name;
    }
}
