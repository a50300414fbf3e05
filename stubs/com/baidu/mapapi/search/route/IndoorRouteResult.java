/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search.route), which no registry serves:
 * the indoor routes found (the app asks for none).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
