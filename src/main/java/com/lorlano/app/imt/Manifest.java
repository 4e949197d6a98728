package com.lorlano.app.imt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Holds the custom permission name string that other code can reference instead of repeating
     * the literal.
     */
    public static final class permission {
        /**
         * Permission required to receive GCM messages.
         */
        public static final String C2D_MESSAGE="com.example.gcm.permission.C2D_MESSAGE";
    }
}
