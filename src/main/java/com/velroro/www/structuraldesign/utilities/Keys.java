/*
 * Shared string keys: the interstitial counter's preference file name, plus the app rater's three
 * screen states and its mutable current state.
 */
package com.velroro.www.structuraldesign.utilities;

public class Keys {

    /* Interstitial Ads counter interval */
    public static final String LAUNCH_COUNTER = "LAUNCH_COUNTER";

    /* App Rater Feature*/
    public static String AR_SCREEN_ID = "MAIN_SCREEN";
    public static final String AR_MAIN_SCREEN = "MAIN_SCREEN";
    public static final String AR_RATING_SCREEN = "RATING_SCREEN";
    public static final String AR_FEEDBACK_SCREEN = "FEEDBACK_SCREEN";

}
