/*
 * Single-method callback handed the CrmBaseEntity that was selected.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import com.norsatix.crmandroid.api.CrmBaseEntity;

public interface EntitySelectionListener {

    void onEntitySelected(CrmBaseEntity entity);

}
