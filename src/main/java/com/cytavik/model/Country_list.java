/*
 * Pairs a country name with a city name as a plain mutable bean; both start null until set.
 */
package com.cytavik.model;

public class Country_list {
    String country_name;
    String city_name;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
