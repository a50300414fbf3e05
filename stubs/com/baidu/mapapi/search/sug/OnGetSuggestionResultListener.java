/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug), which no registry serves: the
 * suggestion callback.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
