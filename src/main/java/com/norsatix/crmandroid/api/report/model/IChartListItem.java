package com.norsatix.crmandroid.api.report.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.android.ui.uicomponent.search.Searchable;

import java.util.Map;

public interface IChartListItem extends Searchable, IRetrofitDataObj, Identifiable<Integer> {
    /**
     * Keys of getInfoMap. Each one names a display slot in a row, and implementations fill only
     * the slots their layout uses.
     */
    int ICON_INFO = 0;
    int TITLE_ONE = 1;
    int TITLE_TWO = 2;
    int MAIN_ONE = 3;
    int MAIN_TWO = 4;
    int SECOND_ONE = 5;
    int SECOND_TWO = 6;

    /**
     * Get chart item's information map.
     * Key: one of the slot constants above. This should be used for filling out strings into different places
     * Value: Information not including label, eg. "5", "John Doe (100)"
     * This map must contain at least one value.
     * @return Map of strings
     */
    Map<Integer,String> getInfoMap();

    String getDisplayTitle();

    @Override
    Integer getId();

    String getIndexString();

    @Override
    String getSearchableContent();

    /**
     * Each implementation returns its own number, which a list can use to pick the row layout.
     */
    int getViewType();

    /**
     * In the implementations, a null argument matches only an item whose id is 0.
     */
    boolean isIdEqual(Integer id);
}
