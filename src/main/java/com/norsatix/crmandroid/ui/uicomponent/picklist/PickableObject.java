package com.norsatix.crmandroid.ui.uicomponent.picklist;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter pattern - adapts any comparable object to a pickable list item
 */
public class PickableObject<T extends Comparable<T>> extends PickListSelectable<T> {
    /**
     * The same value serves as the id and, through toString, as the display name.
     */
    public T id;

    public PickableObject(T id) {
        this.id = id;
    }

    /**
     * Wraps each comparable item as a pickable object.
     *
     * @param list List of comparable items
     * @param <K>  Generic type
     * @return List of wrapped pickable objects eligible for picklist fragment
     */
    public static <K extends Comparable<K>> List<PickListSelectable<K>> getPickableList(List<K> list) {
        List<PickListSelectable<K>> pickableList = new ArrayList<>();

        // A null list gives an empty result, never null.
        if (list == null) {
            return pickableList;
        }
        for (K item : list) {
            pickableList.add(new PickableObject<>(item));
        }

        return pickableList;
    }

    /**
     * Wraps each comparable item as a pickable object.
     *
     * @param list Array of comparable items
     * @param <K>  Generic type
     * @return List of wrapped pickable objects eligible for picklist fragment
     */
    public static <K extends Comparable<K>> List<PickListSelectable<K>> getPickableList(K[] list) {
        List<PickListSelectable<K>> pickableList = new ArrayList<>();

        // A null array gives an empty result, never null.
        if (list == null) {
            return pickableList;
        }

        for (K item : list) {
            pickableList.add(new PickableObject<>(item));
        }

        return pickableList;
    }

    @Override
    public String getDisplayName() {
        // Requires a non-null id. For example, the Integer 5 displays as "5".
        return id.toString();
    }

    @Override
    public T getId() {
        return id;
    }
}
