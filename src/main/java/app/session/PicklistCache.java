/*
 * Holds the app's pick lists in one process-wide map keyed by integer pick-list id. The map is
 * filled from three kinds of server response, from bundled JSON assets and from fixed entries
 * built in code, and is read back through copying lookups. Each response setter keeps a response
 * only when it is non-null and successful, then puts each of its lists under a fixed key.
 * loadLocationData and loadEntityTypes fill other keys without a response. Readers get a new
 * ArrayList on every call, and the find methods scan that list in order. clear, which
 * Session.reset calls, empties everything, so the loaders must run again before their lists exist.
 */
package app.session;

import com.google.gson.reflect.TypeToken;
import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.contact.model.Country;
import com.norsatix.crmandroid.api.contact.model.ProvState;
import com.norsatix.crmandroid.api.entity.model.Entity;
import com.norsatix.crmandroid.api.entity.model.EntityType;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.api.possibleplacement.model.YesNoPickListItem;

import crm.copy.PlacementCopier;
import crm.feature.FeatureFlags;
import crm.flags.region.CountryCode;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicklistCache {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares one
     * map.
     */
    private static PicklistCache instance = new PicklistCache();
    // pick lists keyed by pick list type id
    private Map<Integer, List<? extends PickListSelectable>> pickListItems;
    /**
     * The three response fields are assigned only by their setters and only on success, so a
     * failed or null response leaves the earlier one and its lists in place.
     */
    private PicklistApi.RetrieveAll.Response retrieveAllResponse;
    private PicklistApi.RetrieveMpi.Response retrieveMpiResponse;
    private PossiblePlacementApi.GetFilters.Response filtersResponse;

    private PicklistCache() {
        pickListItems = new HashMap<>();
        retrieveAllResponse = null;
        retrieveMpiResponse = null;
        filtersResponse = null;
    }

    public static PicklistCache getInstance() {
        return instance;
    }

    /**
     * Removes every key, including those from loadLocationData and loadEntityTypes, so lookups
     * return empty lists or null until the loaders and setters run again.
     */
    public void clear() {
        retrieveAllResponse = null;
        retrieveMpiResponse = null;
        filtersResponse = null;
        pickListItems.clear();
    }

    public PossiblePlacementApi.GetFilters.Response getFiltersResponse() {
        return filtersResponse;
    }

    /**
     * A missing key or a key stored with a null list both give an empty list. A found list goes
     * through PlacementCopier.copy into a fresh ArrayList, so callers adding or removing entries
     * never change the cached list.
     */
    public ArrayList<? extends PickListSelectable> getPickListItems(int pickListId) {
        List<? extends PickListSelectable> list = pickListItems.get(pickListId);
        ArrayList<PickListSelectable> newList = new ArrayList<>();
        if (list != null)
            newList.addAll(PlacementCopier.copy((List<PickListSelectable>) list));
        return newList;
    }

    /**
     * Returns the first entry whose isIdEqual matches, or null when none matches or the list is
     * missing. Each call builds a new copy through getPickListItems, so the cost grows with list
     * size.
     */
    public <T extends Comparable<T>> PickListSelectable<T> findById(int pickListId, T id) {
        for (PickListSelectable<T> pl : this.<T>getPickListItems(pickListId)) {
            if (pl.isIdEqual(id))
                return pl;
        }

        return null;
    }

    /**
     * && binds tighter than ||, so this reads as (ignoreCase and equalsIgnoreCase) or (not
     * ignoreCase and equals). pickListName must not be null when the list has entries, because it
     * is the receiver of the comparison.
     */
    public PickListSelectable findByName(int pickListId, String pickListName, boolean ignoreCase) {
        for (PickListSelectable pl : this.getPickListItems(pickListId)) {
            if (ignoreCase && pickListName.equalsIgnoreCase(pl.getDisplayName())
                    || !ignoreCase && pickListName.equals(pl.getDisplayName()))
                return pl;
        }
        return null;
    }

    /**
     * Searches list 102, which only loadLocationData fills. The id sought is 101 when the feature
     * flags report CountryCode.CANADA and 100 otherwise. Returns null if the locations were never
     * loaded or were cleared.
     */
    public Country findCountry() {
        List<Country> countries = (List<Country>) getPickListItems(102);
        int countryId = FeatureFlags.getInstance().getCountryCode() == CountryCode.CANADA ? 101 : 100;
        for (Country pl : countries) {
            if (pl.isIdEqual(countryId))
                return pl;
        }

        return null;
    }

    public boolean isFiltersResponseSuccessful() {
        return filtersResponse != null && filtersResponse.isSuccess();
    }

    public boolean isMpiResponseSuccessful() {
        return retrieveMpiResponse != null && retrieveMpiResponse.isSuccess();
    }

    /**
     * Initializes countries, states and provinces pick list items
     */
    public void loadLocationData() {
        List<Country> countries = (List<Country>) StringUtil.loadJsonAsset("countries.json", new TypeToken<List<Country>>(){}.getType());
        List<ProvState> states = (List<ProvState>) StringUtil.loadJsonAsset("states.json", new TypeToken<List<ProvState>>(){}.getType());
        List<ProvState> provinces = (List<ProvState>) StringUtil.loadJsonAsset("provinces.json", new TypeToken<List<ProvState>>(){}.getType());
        // Keys 102, 104 and 103 get countries, states and provinces, in that order. findCountry
        // and any caller that asks for these ids by number depend on this mapping.
        pickListItems.put(102, (List<? extends PickListSelectable>) countries);
        pickListItems.put(104, (List<? extends PickListSelectable>) states);
        pickListItems.put(103, (List<? extends PickListSelectable>) provinces);
    }

    /**
     * Replaces key 25 with exactly two entries, type code "L" then "A", each named by the matching
     * Entity constant.
     */
    public void loadEntityTypes() {
        List<EntityType> entityTypes = new ArrayList<>();

        EntityType tempEntityType = new EntityType();
        tempEntityType.typeCode = "L";
        tempEntityType.displayName = Entity.TYPE_LEAD_NAME;
        entityTypes.add(tempEntityType);

        tempEntityType = new EntityType();
        tempEntityType.typeCode = "A";
        tempEntityType.displayName = Entity.TYPE_ACCOUNT_NAME;
        entityTypes.add(tempEntityType);

        pickListItems.put(25, (List<? extends PickListSelectable>) entityTypes);
    }

    /**
     * A successful response is stored even when its filters are null. In that case key 26 keeps
     * whatever list it held before.
     */
    public void setFiltersResponse(PossiblePlacementApi.GetFilters.Response filtersResponse) {
        if (filtersResponse != null && filtersResponse.isSuccess()) {
            this.filtersResponse = filtersResponse;
            if (this.filtersResponse.filters != null) {
                pickListItems.put(26, (List<? extends PickListSelectable>) this.filtersResponse.filters.facilities);
            }
        }
    }

    public void setMpiResponse(PicklistApi.RetrieveMpi.Response retrieveMpiResponse) {
        if (retrieveMpiResponse != null && retrieveMpiResponse.isSuccess()) {
            this.retrieveMpiResponse = retrieveMpiResponse;
            // Keys 50 to 57 take the response lists as they are, so a null field in the response
            // stores null and later reads return an empty list.
            pickListItems.put(50, (List<? extends PickListSelectable>) this.retrieveMpiResponse.suffixes);
            pickListItems.put(51, (List<? extends PickListSelectable>) this.retrieveMpiResponse.races);
            pickListItems.put(54, (List<? extends PickListSelectable>) this.retrieveMpiResponse.religions);
            pickListItems.put(52, (List<? extends PickListSelectable>) this.retrieveMpiResponse.citizenships);
            pickListItems.put(56, (List<? extends PickListSelectable>) this.retrieveMpiResponse.educations);
            pickListItems.put(53, (List<? extends PickListSelectable>) this.retrieveMpiResponse.ethnicities);
            pickListItems.put(55, (List<? extends PickListSelectable>) this.retrieveMpiResponse.languages);
            pickListItems.put(57, (List<? extends PickListSelectable>) this.retrieveMpiResponse.maritalStatuses);
            // Key 101 always holds two genders built from ids 1 and 2, whatever the server sent.
            // Arrays.asList gives a fixed-size list, but getPickListItems hands out a growable
            // copy.
            List<Resident.Gender> genders = Arrays.asList(new Resident.Gender(1),
                    new Resident.Gender(2));
            pickListItems.put(101, (List<? extends PickListSelectable>) genders);
        }
    }

    /**
     * Overwrites any list already under this id, including one set by a response setter.
     */
    public void setPickListItems(int pickListId, List<? extends PickListSelectable> pickListItems) {
        this.pickListItems.put(pickListId, pickListItems);
    }

    /**
     * Fills keys 1 to 24, 27, 28, 30 and 31 from the response. A null field in the response stores
     * null, and later reads of that key give an empty list.
     */
    public void setRetrieveAllResponse(PicklistApi.RetrieveAll.Response retrieveAllResponse) {
        if (retrieveAllResponse != null && retrieveAllResponse.isSuccess()) {
            this.retrieveAllResponse = retrieveAllResponse;
            pickListItems.put(1, (List<? extends PickListSelectable>) this.retrieveAllResponse.activityPriorities);
            pickListItems.put(2, (List<? extends PickListSelectable>) this.retrieveAllResponse.activityResults);
            pickListItems.put(3, (List<? extends PickListSelectable>) this.retrieveAllResponse.activityStatus);
            pickListItems.put(5, (List<? extends PickListSelectable>) this.retrieveAllResponse.activitySubTypes);
            pickListItems.put(4, (List<? extends PickListSelectable>) this.retrieveAllResponse.activityTypes);
            pickListItems.put(18, (List<? extends PickListSelectable>) this.retrieveAllResponse.contactCategories);
            pickListItems.put(19, (List<? extends PickListSelectable>) this.retrieveAllResponse.residentContactTypes);
            pickListItems.put(24, (List<? extends PickListSelectable>) this.retrieveAllResponse.professionalContactTypes);
            pickListItems.put(6, (List<? extends PickListSelectable>) this.retrieveAllResponse.ratings);
            pickListItems.put(7, (List<? extends PickListSelectable>) this.retrieveAllResponse.states);
            pickListItems.put(9, (List<? extends PickListSelectable>) this.retrieveAllResponse.statuses);
            pickListItems.put(8, (List<? extends PickListSelectable>) this.retrieveAllResponse.statusReasons);
            pickListItems.put(10, (List<? extends PickListSelectable>) this.retrieveAllResponse.subjects);
            pickListItems.put(11, (List<? extends PickListSelectable>) this.retrieveAllResponse.payerTypes);
            pickListItems.put(17, (List<? extends PickListSelectable>) this.retrieveAllResponse.relationshipTypes);
            pickListItems.put(12, (List<? extends PickListSelectable>) this.retrieveAllResponse.titles);
            pickListItems.put(13, (List<? extends PickListSelectable>) this.retrieveAllResponse.sourceCategories);
            pickListItems.put(14, (List<? extends PickListSelectable>) this.retrieveAllResponse.sourceTypes);
            pickListItems.put(15, (List<? extends PickListSelectable>) this.retrieveAllResponse.possiblePlacementsStatuses);
            pickListItems.put(16, (List<? extends PickListSelectable>) this.retrieveAllResponse.possiblePlacementsStatusReasons);
            pickListItems.put(20, (List<? extends PickListSelectable>) this.retrieveAllResponse.participantRoles);
            pickListItems.put(21, (List<? extends PickListSelectable>) this.retrieveAllResponse.careLevels);
            pickListItems.put(22, (List<? extends PickListSelectable>) this.retrieveAllResponse.referralDiagnoses);
            pickListItems.put(23, (List<? extends PickListSelectable>) this.retrieveAllResponse.extfacilityTypes);
            pickListItems.put(27, (List<? extends PickListSelectable>) this.retrieveAllResponse.insuranceCompanies);
            pickListItems.put(28, (List<? extends PickListSelectable>) this.retrieveAllResponse.insuranceRelationships);
            pickListItems.put(31, (List<? extends PickListSelectable>) this.retrieveAllResponse.userFacilities);
            pickListItems.put(30, (List<? extends PickListSelectable>) this.retrieveAllResponse.salesCycles);
            // Key 100 holds two fixed directions built from ids 1 and 2, added on every successful
            // response.
            Activity.Direction inbound = new Activity.Direction(1);
            Activity.Direction outbound = new Activity.Direction(2);
            List<Activity.Direction> directions = Arrays.asList(inbound, outbound);
            pickListItems.put(100, (List<? extends PickListSelectable>) directions);
            List<YesNoPickListItem> yesNos = Arrays.asList(
                    new YesNoPickListItem(1),
                    new YesNoPickListItem(2)
            );
            pickListItems.put(105, (List<? extends PickListSelectable>) yesNos);
            // The response gives plain strings, so each one is wrapped in a PickListItem whose id
            // is its position plus one. For example, ["X", "Y"] becomes ids 1 and 2. A null list
            // stores an empty list under key 29.
            List<PickListItem> insuranceRankings = new ArrayList<PickListItem>();
            if (this.retrieveAllResponse.insuranceRankings != null) {
                for (int i = 0; i < this.retrieveAllResponse.insuranceRankings.size(); i++) {
                    PickListItem pickListItem = new PickListItem();
                    pickListItem.description = this.retrieveAllResponse.insuranceRankings.get(i);
                    pickListItem.id = i + 1;
                    insuranceRankings.add(pickListItem);
                }
            }
            pickListItems.put(29, (List<? extends PickListSelectable>) insuranceRankings);
        }
    }
}
