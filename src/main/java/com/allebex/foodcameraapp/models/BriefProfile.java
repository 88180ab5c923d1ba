/*
 * Carries the profile's name, readable through a getter; nothing here sets it.
 */
package com.allebex.foodcameraapp.models;

/**
 * The user's profile as the app's server sends it, in its "BriefProfile" object.
 */
public class BriefProfile {

    private String name;

    public String getName() {
        return name;
    }
}
