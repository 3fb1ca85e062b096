/*
 * Holds one process-wide mutable flag, isItemSelected, initially false.
 */
package com.velroro.www.structuraldesign.utilities;

public class Constants {

    public static boolean isItemSelected = false;

}
