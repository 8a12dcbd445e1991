/*
 * Holds the full name of the app's C2D_MESSAGE permission as a compile-time constant.
 */
package com.bralanor.ultimaterummy.playstore;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.bralanor.ultimaterummy.playstore.permission.C2D_MESSAGE";
    }
}
