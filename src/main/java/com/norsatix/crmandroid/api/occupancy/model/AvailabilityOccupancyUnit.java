/*
 * A unit on a facility floor, with its type, status, rent and size data plus lists of amenities,
 * characteristics, services and beds. The summary methods turn those lists into display text,
 * treating a null list as empty and skipping entries without text. getReservationSummary collects
 * the reservation lines of every bed in order.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.util.ArrayList;
import java.util.List;

public class AvailabilityOccupancyUnit implements IRetrofitDataObj {

    public Integer id;
    public String name;
    public AvailabilityOccupancyUnitType unitType;
    public BedStatus status;
    public String marketRate;
    public String squareFootage;
    public String measurementSystem;
    public List<AvailabilityOccupancyAmenity> amenities;
    public List<AvailabilityOccupancyCharacteristic> characteristics;
    public List<AvailabilityOccupancyService> services;
    public List<AvailabilityOccupancyBed> beds;

    public AvailabilityOccupancyUnit() {

    }

    /**
     * Joins non-empty descriptions with a comma and space, adding the separator only once text
     * exists. Descriptions Balcony, empty and Parking give "Balcony, Parking".
     */
    public String getAmenitiesSummary() {
        StringBuilder sb = new StringBuilder();
        if (amenities != null) {
            AvailabilityOccupancyAmenity amenity;
            for (int i = 0; i < amenities.size(); i++) {
                amenity = amenities.get(i);
                if (!TextUtils.isEmpty(amenity.description)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(amenity.description);
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * Puts each named characteristic on its own line as "name: value". The newline depends on the
     * index, so a skipped first entry leaves a leading newline that the final trim removes. A null
     * value appears as the text null.
     */
    public String getCharacteristicsSummary() {
        StringBuilder sb = new StringBuilder();
        if (characteristics != null) {
            AvailabilityOccupancyCharacteristic characteristic;
            for (int i = 0; i < characteristics.size(); i++) {
                characteristic = characteristics.get(i);
                if (!TextUtils.isEmpty(characteristic.name)) {
                    if (i != 0) {
                        sb.append("\n");
                    }
                    sb.append(characteristic.name).append(": ").append(characteristic.value);
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * Never null; beds are visited in list order, and each bed's lines follow its own placement
     * order.
     */
    public ArrayList<String> getReservationSummary() {
        ArrayList<String> info = new ArrayList<>();
        if (beds != null) {
            for (int i = 0; i < beds.size(); i++) {
                info.addAll(beds.get(i).getReservationInfo());
            }
        }
        return info;
    }

    /**
     * Same joining rules as getAmenitiesSummary, applied to service descriptions.
     */
    public String getServicesSummary() {
        StringBuilder sb = new StringBuilder();
        if (services != null) {
            AvailabilityOccupancyService amenity;
            for (int i = 0; i < services.size(); i++) {
                amenity = services.get(i);
                if (!TextUtils.isEmpty(amenity.description)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(amenity.description);
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * When name is non-empty, status must be non-null, and bed must always be non-null. A null bed
     * name adds nothing, so name A1, status display Vacant and bed B give "A1, Vacant, B".
     */
    public String getUnitWithBedInfo(AvailabilityOccupancyBed bed) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            sb.append(name).append(", ")
                    .append(status.displayName).append(", ");
        }
        sb.append(Strings.nullToEmpty(bed.name));

        return sb.toString();
    }

    /**
     * True only for M in any case; a null measurementSystem gives false.
     */
    public boolean isMetricMeasurement() {
        return "M".equalsIgnoreCase(measurementSystem);
    }
}
