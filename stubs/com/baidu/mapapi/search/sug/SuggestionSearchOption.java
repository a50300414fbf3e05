/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug), which no registry serves: a
 * place-name prefix to complete.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
