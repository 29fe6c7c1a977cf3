/*
 * Base type for any item shown in the picklist UI. It holds selection and selectability flags and
 * leaves the display name and id to subclasses. Equality and hashing use the runtime class plus
 * the id, which lets the static helpers match preset ids against lists loaded from PicklistCache.
 * The static helpers join ids or names, select items by id, and provide shared id and name
 * functions and comparators. Grouped items expose children through getChildItemList, and a group
 * starts expanded when any child is selected.
 */
package com.norsatix.crmandroid.api.picklist.model;

import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.android.network.retrofit.TaggedField;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.android.ui.uicomponent.search.Searchable;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import crm.expandable.ExpandableParent;
import app.session.PicklistCache;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implemented by any class who needs to show in the picklist design pattern.
 */
public abstract class PickListSelectable<T extends Comparable<T>> implements Searchable, ExpandableParent, IRetrofitDataObj, Identifiable<T> {
	/**
	 * Items start unselected and selectable.
	 */
	@TaggedField
	protected boolean mSelected = false;
	
    @TaggedField
    protected boolean mSelectable = true;



    /**************************************
     Accessors
     ***************************************/
    
    public boolean isSelected() {
		return mSelected;
	}
    
	/**
	 * Search matches on the same text the list shows.
	 */
	@Override
	public String getSearchableContent() {
		return getDisplayName();
	}
	
	public boolean isSelectable() {
		return mSelectable;
	}
	
	public void setSelectable(boolean selectable) {
		this.mSelectable = selectable;
	}

    /**
     * Defaults to active, and subclasses such as PickListItem override it with server data.
     */
    public boolean isInactive() {
        return false;
    }

	public abstract String getDisplayName();

    public abstract T getId();

    /*****************************************
     General methods
     *****************************************/

	public List<?> getChildItemList() {
		// Leaf items have no children. A new empty list is returned on each call, so adding to it
		// changes nothing.
		return new ArrayList();
	}
	
	public boolean isChildSelected() {
        // Relies on getChildItemList returning a non-null list whose entries are all
        // PickListSelectable, or the loop throws.
        List<PickListSelectable> childItemList = (List<PickListSelectable>)getChildItemList();
		for ( PickListSelectable item : childItemList ) {
			if ( item.isSelected() ) {
				return true;
			}
		}
		
		return false;
	}
	
	public void deselectChildren() {
		List<PickListSelectable> childItemList = (List<PickListSelectable>)getChildItemList();
		if ( childItemList != null ) {
			for ( PickListSelectable item : childItemList ) {
				item.setSelected(false);
			}
		}
	}
	
	public void setSelected(boolean selected) {
		this.mSelected = selected;
	}
	
	@Override
	public boolean isInitiallyExpanded() {
		// A group opens already expanded when one of its children is selected.
		return isChildSelected();
	}
	
	@Override
	public boolean equals(Object o) {
		// Items are equal only when they have the same runtime class and equal ids. A null id
		// never matches, so such an item equals only itself.
		return this == o || ( o != null && getClass().equals(o.getClass()) && isIdEqual(((PickListSelectable<T>)o).getId()) );
	}

	@Override
	public int hashCode() {
		// Stays consistent with equals, because equal items share an id and so share a hash.
		return getId() != null ? getId().hashCode() : 0;
	}

    public boolean isIdEqual(T id) {
        // The id classes must match too, so Integer 5 and Long 5, or "5" and 5, are not equal.
        return id != null && getId() != null && id.getClass().equals(getId().getClass()) && id.equals(getId());
    }



    //Utility methods

    /** join the ids of the picklist items with the given separator */
    public static String joinListId(List<? extends PickListSelectable> pickList, String separator) {
        // Null or empty input gives null, not "", unlike joinListDesc.
        if ( pickList == null || pickList.size() == 0 ) {
            return null;
        }

        // A null separator is treated as "", so the trim below removes nothing.
        separator = Strings.nullToEmpty(separator);
        StringBuilder joinResultBuilder = new StringBuilder();
        for (PickListSelectable pickListItem : pickList) {
            joinResultBuilder.append(pickListItem.getId()).append(separator);
        }
        // Drops the trailing separator. Ids 3 and 7 with "," build "3,7," and return "3,7". A null
        // id appears as "null".
        return joinResultBuilder.substring(0, joinResultBuilder.length() - separator.length());
    }

    public static int[] getIntIdArray(List<? extends PickListSelectable<Integer>> pickList) {
        if (pickList != null) {
            int[] idArray = new int[pickList.size()];
            for (int i = 0; i < idArray.length; i++) {
                // Unboxes each id, so every item must have a non-null Integer id or this throws.
                idArray[i] = pickList.get(i).getId();
            }
            return idArray;
        }
        return new int[0];
    }

    public static Comparable[] getComparableIdArray(List<? extends PickListSelectable> pickList) {
        if (pickList != null) {
            Comparable[] idArray = new Comparable[pickList.size()];
            for (int i = 0; i < idArray.length; i++) {
                idArray[i] = pickList.get(i).getId();
            }
            return idArray;
        }
        return new Comparable[0];
    }

    /** return the items of the cached picklist whose ids are in the given array */
    public static List<? extends PickListSelectable> getPresetPicklistItemsByIntIdArray(int picklistId,
                                                                              int[] preselectedPicklistItemArray) {
        // Looks the picklist up in PicklistCache by its id, then filters it with the int-array
        // overload below.
        List<? extends PickListSelectable> presetPicklistItems = getPresetPicklistItemsByIntIdArray(
                PicklistCache.getInstance().getPickListItems(picklistId), preselectedPicklistItemArray);
        return presetPicklistItems;
    }

    public static List<? extends PickListSelectable> getPresetPicklistItemsByComparableIdArray(List<? extends PickListSelectable> pickListItems,
                                                                                     Comparable[] preselectedPicklistItemArray) {
        // If either argument is null, the result is a new empty list.
        if (pickListItems != null && preselectedPicklistItemArray != null) {
            ArrayList<PickListSelectable> presetPicklistItems = new ArrayList<PickListSelectable>();
            // The result follows the order of pickListItems, not of the preset array. Each item is
            // added at most once, even if its id is repeated.
            for (PickListSelectable pickListItem : pickListItems) {
                for (Comparable preselectedPicklistId : preselectedPicklistItemArray) {
                    // isIdEqual needs the same id class, so Integer presets never match items with
                    // String ids.
                    if (pickListItem.isIdEqual(preselectedPicklistId)) {
                        presetPicklistItems.add(pickListItem);
                        break;
                    }
                }
            }
            // Entries are matched by their text form, so both String and Integer ids work. Each "-1" entry
            // appends its own "not specified" item with id -1 at the end.
            for(Comparable id : preselectedPicklistItemArray) {
                if ("-1".equals(String.valueOf(id))) {
                    PickListItem obj = new PickListItem(-1, CrmApplication.instance.getString(R.string.not_specified_option));
                    presetPicklistItems.add(obj);
                }
            }
            return presetPicklistItems;
        }
        return new ArrayList<PickListSelectable>();
    }

    public static List<? extends PickListSelectable> getPresetPicklistItemsByIntIdArray(List<? extends PickListSelectable> pickListItems,
                                                                              int[] preselectedPicklistItemArray) {
        if (pickListItems != null && preselectedPicklistItemArray != null) {
            ArrayList<PickListSelectable> presetPicklistItems = new ArrayList<PickListSelectable>();
            for (PickListSelectable pickListItem : pickListItems) {
                // The cast and unboxing assume Integer ids. Any other id type, or a null id,
                // throws here.
                if (Ints.contains(preselectedPicklistItemArray, (Integer)pickListItem.getId())) {
                    presetPicklistItems.add(pickListItem);
                }
            }

            // At most one "not specified" item is added, however many -1 entries there are. Any
            // cached item with id -1 was already added above, so both can appear.
            if(Ints.contains(preselectedPicklistItemArray, -1)){
                PickListItem obj = new PickListItem(-1,CrmApplication.instance.getString(R.string.not_specified_option));
                presetPicklistItems.add(obj);
            }

            return presetPicklistItems;
        }
        return new ArrayList<PickListSelectable>();
    }


    /** set the selection of every item in the list to the given value */
    public static void setListSelection(List<? extends PickListSelectable> picklist, boolean ifSet) {
        // A null list is ignored. Every item in a non-null list gets the same value.
        if (picklist == null) {
            return;
        }

        for (PickListSelectable item : picklist) {
            item.setSelected(ifSet);
        }
    }

    /**************************************
     Utility Methods
     **************************************/

    public static String joinListDesc(List<? extends PickListSelectable> pickList) {
        // Null gives "". Names "A" and "B" build "A, B, ", and the last two characters are cut to
        // give "A, B". An empty list stays "".
        if ( pickList == null ) {
            return "";
        }

        // join display with a ", "
        StringBuilder joinResultBuilder = new StringBuilder();
        for (PickListSelectable pickListItem : pickList) {
            joinResultBuilder.append(pickListItem.getDisplayName()).append(", ");
        }
        return (joinResultBuilder.length() != 0)
                ? joinResultBuilder.substring(0, joinResultBuilder.length() - 2)
                : joinResultBuilder.toString();
    }



    public static String nullToEmpty(PickListSelectable pickListSelectable){
        // Gives "" for a null item and for an item whose display name is null.
        return (pickListSelectable != null) ? Strings.nullToEmpty(pickListSelectable.getDisplayName()) : "";
    }

    public static List<PickListSelectable> joinPicklist(int... picklistIds) {
        // Null or empty input gives a new empty list.
        if (picklistIds == null || picklistIds.length == 0) {
            return new ArrayList<PickListSelectable>();
        }

        ArrayList<PickListSelectable> joinPicklist = new ArrayList<PickListSelectable>();
        for (int i = 0; i < picklistIds.length; i++) {
            // Lists are appended in argument order without removing duplicates. This expects the
            // cache to return a non-null list for each id.
            joinPicklist.addAll(PicklistCache.getInstance().getPickListItems(picklistIds[i]));
        }

        return joinPicklist;
    }

    public static boolean isEqual(PickListSelectable item1, PickListSelectable item2){
        // Two nulls count as equal. Otherwise both must be non-null and pass equals.
        return item1 == item2 || ( item1 != null && item2!= null && item1.equals(item2) );
    }

    /**************************************
     Reusable Comparators and Functions
     **************************************/

    // Functions for getting itemIds and displayNames from a pickList object
    public interface PickListFunctions {

        /**
         * Interface fields are implicitly public static final, so these functions are shared
         * constants. A null item maps to a null id.
         */
        Function<PickListSelectable, Comparable> idFunction = new Function<PickListSelectable, Comparable>() {
            public Comparable apply(PickListSelectable pickListSelectable) {
                return (pickListSelectable == null) ? null : pickListSelectable.getId();
            }
        };

        /**
         * A null item maps to "" rather than null.
         */
        Function<PickListSelectable, String> displayNameFunction = new Function<PickListSelectable, String> () {
            public String apply(PickListSelectable pickListSelectable) {
                return (pickListSelectable == null) ? "" : pickListSelectable.getDisplayName();
            }
        };

    }

    // Comparators for sorting pickList objects by id or displayName
    public interface PickListComparators {

        Comparator<PickListSelectable> idComparator = new Comparator<PickListSelectable>() {
            @Override
            public int compare(PickListSelectable item1, PickListSelectable item2) {
                // Not null-safe: a null item or null id throws, and ids of different classes throw
                // a ClassCastException from compareTo.
                return item1.getId().compareTo(item2.getId());
            }
        };

        Comparator<PickListSelectable> displayNameComparator = new Comparator<PickListSelectable>() {
            @Override
            public int compare(PickListSelectable item1, PickListSelectable item2) {
                // Items are not null-checked here, so a null item throws before the names are
                // compared.
                return StringUtil.compareStrings(item1.getDisplayName(), item2.getDisplayName(), true);
            }
        };
    }


}
