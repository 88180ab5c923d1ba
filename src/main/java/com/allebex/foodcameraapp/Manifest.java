/*
 * Declares one permission name as a string constant inside a nested permission class.
 */
package com.allebex.foodcameraapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.allebex.imageeditor.permission.C2D_MESSAGE";
    }
}
