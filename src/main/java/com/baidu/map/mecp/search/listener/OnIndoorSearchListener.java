package com.baidu.map.mecp.search.listener;

import com.baidu.map.mecp.trip.model.LocationSemantic;

import java.util.List;

/**
 * Result of SearchApi.getIndoorSearch; an empty list on failure.
 */
public interface OnIndoorSearchListener {

    void onGetIndoorSearchResult(List<LocationSemantic> results);
}
