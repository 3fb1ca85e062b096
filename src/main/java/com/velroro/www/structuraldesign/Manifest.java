package com.velroro.www.structuraldesign;

/**
 * Globally defined names for the Manifest.
 */
public final class Manifest {
    /**
     * Name of the package-scoped C2D permission; must match the app package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velroro.www.structuraldesign.permission.C2D_MESSAGE";
    }
}
