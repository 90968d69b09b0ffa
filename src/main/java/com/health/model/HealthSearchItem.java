package com.health.model;

/**
 * One row of the health-detail search list, built on the device from a pick-list: its id, the name
 * shown and returned, and where the source has them a detail (a URL), an address and a slot length
 * in minutes.
 */
public class HealthSearchItem {
    public String id;
    public String name;
    public String detail;
    public String address;
    public int timeSlot;
}
