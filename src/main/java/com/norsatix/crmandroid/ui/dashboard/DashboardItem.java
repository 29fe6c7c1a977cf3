/*
 * Serializable dashboard entry with a title, key, position and item id, where getId reports only
 * itemId as the Identifiable key.
 */
package com.norsatix.crmandroid.ui.dashboard;

import java.io.Serializable;

public class DashboardItem implements Serializable, com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable<Integer> {

    public String title;
    public String key;
    public int position;
    public int itemId;

    public DashboardItem(final String title, final String key, final int position, final int itemId) {
        this.title = title;
        this.key = key;
        this.position = position;
        this.itemId = itemId;
    }

    @Override
    public Integer getId() {
        // Autoboxes itemId, so title, key and position play no part in the id.
        return itemId;
    }
}
