/*
 * Holds one site's descriptive data (address, city, zip code, coordinates, image hash,
 * identifiers, a cart limit with its on/off flag, feature flags and an optional distance) together
 * with the beacons placed there. Each field is written through its setter and read back unchanged,
 * except beacons and distance, whose getters substitute defaults, and hasRouter, which searches
 * the beacon list for a major/minor pair.
 */
package com.lorrilix.core.site;

import com.lorrilix.core.networking.site.Beacon;

import java.util.ArrayList;
import java.util.List;

public class Site {

    private String mAddress;
    /**
     * May stay null; getBeacons and hasRouter both treat null as an empty list.
     */
    private List<Beacon> mBeacons;
    /**
     * Kept independently of cartLimitActive; nothing in this class checks one against the other.
     */
    private int cartLimit;
    private boolean cartLimitActive;
    private String city;
    /**
     * Boxed so an unset distance can stay null; getDistance reports that case as 0.
     */
    private Double mDistance;
    private String mExternalIdentifier;
    private String mId;
    private String mImageHash;
    private double mLatitude;
    private double mLongitude;
    private String mName;
    private boolean mNavigationEnabled;
    private boolean mTalvoRixEnabled;
    private String zipCode;

    public String getAddress() {
        return mAddress;
    }

    public List<Beacon> getBeacons() {
        // The empty list returned here is a fresh one that is not stored, so items added to it are
        // lost and mBeacons stays null.
        if (mBeacons == null) {
            return new ArrayList<>();
        }
        return mBeacons;
    }

    public int getCartLimit() {
        return cartLimit;
    }

    public String getCity() {
        return city;
    }

    public double getDistance() {
        // A distance never set, or set to null, reads as 0 and cannot be told apart from a real
        // zero distance.
        return mDistance != null ? mDistance : 0;
    }

    public String getExternalIdentifier() {
        return mExternalIdentifier;
    }

    public String getId() {
        return mId;
    }

    public String getImageHash() {
        return mImageHash;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Returns true at the first beacon whose major and minor both equal the given strings by
     * equals, so matching is exact and case-sensitive; a null or empty beacon list gives false.
     */
    public boolean hasRouter(String major, String minor) {
        if (mBeacons != null && !mBeacons.isEmpty()) {
            for (Beacon beacon : getBeacons()) {
                if (beacon.getMajor().equals(major) && beacon.getMinor().equals(minor)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCartLimitActive() {
        return cartLimitActive;
    }

    public boolean isNavigationEnabled() {
        return mNavigationEnabled;
    }

    public boolean isTalvoRixEnabled() {
        return mTalvoRixEnabled;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setBeacons(List<Beacon> beacons) {
        // Stores the caller's list itself, so later changes the caller makes to it show up in
        // getBeacons and hasRouter.
        this.mBeacons = beacons;
    }

    public void setCartLimit(int cartLimit) {
        this.cartLimit = cartLimit;
    }

    public void setCartLimitActive(boolean cartLimitActive) {
        this.cartLimitActive = cartLimitActive;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(Double distance) {
        this.mDistance = distance;
    }

    public void setExternalIdentifier(String externalIdentifier) {
        this.mExternalIdentifier = externalIdentifier;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setImageHash(String imageHash) {
        this.mImageHash = imageHash;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNavigationEnabled(boolean navigationEnabled) {
        this.mNavigationEnabled = navigationEnabled;
    }

    public void setTalvoRixEnabled(boolean talvoRixEnabled) {
        this.mTalvoRixEnabled = talvoRixEnabled;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
