/*
 * Keeps a local set of entity relationships, shown through an attached AssociationView, plus a
 * queue of server actions to send later. Add, update and remove change the relationships map and
 * the list at once and record ADD, UPDATE or REMOVE under the relationship id. sendNextPending
 * then posts one request at a time and listens on the default EventBus; each successful response
 * for this presenter drops its entry and sends the next, until the queue is empty and onComplete
 * fires, while a failure stops the chain and calls onError. attachView must come before
 * setAddListener, setSelectListener and setRemoveListener, which use the view and adapter it sets
 * up.
 */
package com.norsatix.crmandroid.ui.uicomponent.association;

import android.content.Context;
import android.view.View;

import com.norsatix.android.network.api.PccRawBaseRequest;
import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.entity.EntityApi;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import crm.receiver.ReceiverIdGenerator;
import crm.util.StringUtil;

public class AssociationPresenter {

    private AssociationView view;
    private Context context;
    private RelationshipAdapter adapter;
    private boolean readOnly;
    /**
     * Sent with every request; stays 0 unless setFacilityId is called.
     */
    private int facilityId = 0;
    /**
     * A fresh id from ReceiverIdGenerator, taken each time the presenter registers on the bus;
     * responses carrying any other id are ignored.
     */
    private int targetReceiverId;
    private boolean enabled = true;
    private ResponseListener listener;

    /**
     * Keyed by relationshipId; saving a relationship whose id is already present replaces that
     * entry.
     */
    protected Map<Integer, EntityRelationship> relationships = new HashMap<>();
    /**
     * Maps relationshipId to ADD, UPDATE or REMOVE, holding at most one action per id, merged by
     * recordPending.
     */
    protected Map<Integer, Integer> pendingActions = new HashMap<>();
    /**
     * Id of the one request in flight, which handleResponse uses to clear or restore its entry.
     */
    private int pendingId = 0;

    public static final int ADD = 2;
    public static final int UPDATE = 1;
    public static final int REMOVE = 3;

    public AssociationPresenter(Context context) {
        setContext(context);
    }

    public interface ResponseListener {
        void onComplete();

        void onError(PccStatusResponse response);
    }

    private void handleResponse(PccStatusResponse response) {
        if (!response.isTargetReceiverId(targetReceiverId)) {
            return;
        }

        if (response.isSuccess()) {
            pendingActions.remove(pendingId);
            sendNextPending();
        } else {
            // On failure the pending entry stays queued, so a later sendNextPending call can send
            // it again.
            registerEventBus(false);
            // Restore id
            EntityRelationship entityRelationship = relationships.get(pendingId);
            if ( entityRelationship != null) {
                entityRelationship.relationshipId = pendingId;
            }

            if (this.listener != null) {
                listener.onError(response);
            }
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private <T extends CrmBaseEntity> void replaceRelationships(List<EntityRelationship<T>> relationshipList) {
        relationships.clear();
        for (EntityRelationship<T> relationship : relationshipList) {
            relationships.put(relationship.relationshipId, relationship);
        }
    }

    private boolean canAdd() {
        // Adding needs enabled, and in read-only mode also an empty list: read-only with no
        // relationships allows adding, but read-only with one does not.
        return (!readOnly || relationships.values().size() == 0) && enabled;
    }

    public static class RelationshipComparator implements Comparator<EntityRelationship> {

        @Override
        public int compare(EntityRelationship entity1, EntityRelationship entity2) {
            return StringUtil.compareStrings(entity1.entity.getDisplayName(), entity2.entity.getDisplayName(), true);

        }
    }

    public interface RelationshipClickListener {
        void onClick(View view, EntityRelationship relationship);
    }

    public void addRelationship(EntityRelationship relationship) {
        // Only queued here; nothing reaches the server until sendNextPending runs.
        recordPending(relationship.relationshipId, ADD);
        saveRelationship(relationship);
    }

    public boolean hasDuplicate(EntityRelationship newEntityRel) {
        for (EntityRelationship relationship : relationships.values()) {
            if ( relationship.entity.isIdEqual(newEntityRel.entity.getId())) {
                // A duplicate needs the same entity id and either both categories null or both set
                // with equal ids; a null category never matches a set one.
                if ( relationship.contactCategory == null && newEntityRel.contactCategory == null ||
                        relationship.contactCategory != null && newEntityRel.contactCategory != null &&
                        relationship.contactCategory.isIdEqual(newEntityRel.contactCategory.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateRelationship(EntityRelationship relationship) {
        recordPending(relationship.relationshipId, UPDATE);
        saveRelationship(relationship);
    }

    public Collection<EntityRelationship> getRelationships() {
        return relationships.values();
    }

    public int getCount() {
        return relationships.size();
    }

    public boolean hasRelationships() {
        return relationships.size() > 0;
    }

    protected void setupView() {
        adapter = new RelationshipAdapter(context);
        view.getListView().setAdapter(adapter);
        refreshView();
    }

    public void removeRelationship(int relationshipId) {
        recordPending(relationshipId, REMOVE);
        // Removed from the map at once, so the later REMOVE request is built from the id alone.
        relationships.remove(relationshipId);
        refreshView();
    }

    public void setAddListener(View.OnClickListener listener) {
        view.setAddListener(listener);
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
        // The add row's visibility is updated only when a view is attached; otherwise refreshView
        // applies it later.
        if (view != null) view.setAddViewVisiable(canAdd());
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void attachView(AssociationView view) {
        this.view = view;

        setupView();
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setSelectListener(AssociationPresenter.RelationshipClickListener listener) {
        adapter.setSelectListener(listener);
    }

    public void recordPending(int relationshipId, int action) {
        // An unsent ADD absorbs later changes: an UPDATE leaves it as ADD, since the create
        // request reads the current map entry when sent, and a REMOVE drops the entry so nothing
        // is sent. Any other pair overwrites, e.g. UPDATE then REMOVE becomes REMOVE.
        if (pendingActions.containsKey(relationshipId) && pendingActions.get(relationshipId) == ADD) {
            if (action == UPDATE) {
                return;
            } else if (action == REMOVE) {
                pendingActions.remove(relationshipId);
                return;
            }
        }

        pendingActions.put(relationshipId, action);
    }

    public <T extends CrmBaseEntity> void setRelationships(List<EntityRelationship<T>> relationshipList) {
        replaceRelationships(relationshipList);
        refreshView();
    }

    public void setRemoveListener(AssociationPresenter.RelationshipClickListener listener) {
        adapter.setRemoveListener(listener);
    }

    public void registerEventBus(boolean flag) {

        boolean isRegistered = EventBus.getDefault().isRegistered(this);

        if (isRegistered && !flag) {
            EventBus.getDefault().unregister(this);
        } else if (!isRegistered && flag) {
            this.targetReceiverId = ReceiverIdGenerator.getInstance().nextId();
            EventBus.getDefault().register(this);
        }
    }

    public void sendNextPending() {

        Iterator<Map.Entry<Integer, Integer>> iterator = pendingActions.entrySet().iterator();
        // An empty queue ends the chain: unregister and report completion.
        if (!iterator.hasNext()) {
            registerEventBus(false);
            if (listener != null) listener.onComplete();
            return;
        }

        // Take the first pending removal, otherwise the last pending entry
        Map.Entry<Integer, Integer> entry;
        do {
            entry = iterator.next();
        } while (entry.getValue() != REMOVE && iterator.hasNext());

        // Only one request is in flight, so its key alone tells which entry a response settles.
        pendingId = entry.getKey();
        registerEventBus(true);

        PccRawBaseRequest apiRequest = null;

        if (entry.getValue().equals(ADD)) {
            // ADD and UPDATE send the object as it is in the map at send time, including later
            // edits.
            apiRequest = new EntityApi.CreateRelationship(relationships.get(pendingId), facilityId);
        } else if (entry.getValue().equals(UPDATE)) {
            apiRequest = new EntityApi.UpdateRelationship(relationships.get(pendingId), facilityId);
        } else if (entry.getValue().equals(REMOVE)) {
            apiRequest = new EntityApi.RemoveRelationship(pendingId, facilityId);
        } else {
            return;
        }

        apiRequest
            .setTargetReceiverId(targetReceiverId)
            .postRequestAsync();
    }

    protected void refreshView() {
        if (view != null) {
            view.setAddViewVisiable(canAdd());
            ArrayList<EntityRelationship> relationshipList;
            // No-op until a view is attached; the adapter gets a fresh copy sorted by display
            // name, so map changes show only after this runs.
            relationshipList = new ArrayList<>(relationships.values());
            Collections.sort(relationshipList, new RelationshipComparator());
            adapter.setRelationships(relationshipList);
        }
    }

    public void saveRelationship(EntityRelationship relationship) {

        // If relationship is primary, set all other relationships of the same
        // resident type to secondary
        if (relationship.primary) {
            // Other primaries of the same resident type but a different entity are demoted in the
            // map only; no pending action is recorded for them.
            for (EntityRelationship item : relationships.values()) {
                if (item.isResidentType() == relationship.isResidentType() &&
                    item.primary &&
                    !relationship.entity.isIdEqual(item.entity.getId())) {
                    item.primary = false;
                }
            }
        }

        relationships.put(relationship.relationshipId, relationship);
        refreshView();
    }

    // region Event Listeners
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateRelationship(EntityApi.CreateRelationship.Response response) {
        // All three response events arrive on the main thread and reach handleResponse only while
        // this presenter is registered.
        handleResponse(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoveRelationship(EntityApi.RemoveRelationship.Response response) {
        handleResponse(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateRelationship(EntityApi.UpdateRelationship.Response response) {
        handleResponse(response);
    }

    // endregion
}
