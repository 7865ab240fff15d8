/*
 * Holds the permission name as a string constant that other code can refer to.
 */
package com.brivoro.sports.onepat;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brivoro.sports.onepat.permission.JPUSH_MESSAGE";
    }
}
