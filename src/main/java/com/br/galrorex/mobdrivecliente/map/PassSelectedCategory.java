/*
 * Carries a category name and a list of driver positions from the poster to its subscriber. Both
 * fields are final and have no setters, but the list is stored and returned as the same reference.
 */
package com.br.galrorex.mobdrivecliente.map;

import com.br.galrorex.mobdrivecliente.model.entity.travel.LocationModel;

import java.util.ArrayList;

/**
 * EventBus event posted sticky by VehiclePagerAdapter when a vehicle category is tapped. It
 * carries the category in lower case and the positions of that category's nearby drivers, which
 * MapFragment draws on the map.
 */
public class PassSelectedCategory {

    private final String category;
    private final ArrayList<LocationModel> drivers;

    /**
     * No copy or null check is made here; the list given is the list later returned.
     */
    public PassSelectedCategory(String category, ArrayList<LocationModel> drivers) {
        this.category = category;
        this.drivers = drivers;
    }

    public String getCategory() {
        return category;
    }

    /**
     * May be null when the fare came without driver positions.
     */
    public ArrayList<LocationModel> getDrivers() {
        return drivers;
    }
}
