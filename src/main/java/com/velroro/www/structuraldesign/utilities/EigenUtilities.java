package com.velroro.www.structuraldesign.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Input checks and stored lists shared by the slab screens.
 */
public class EigenUtilities {

    /**
     * True when the field holds a number from min to max, which clears its error. Otherwise, empty
     * and non-numeric text too, the field shows the allowed range as its error.
     */
    public static boolean isValueInBounds(TextInputLayout inputLayout, float min, float max) {
        String text = inputLayout.getEditText().getText().toString().trim();
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            value = Float.NaN;
        }
        if (value >= min && value <= max) {
            inputLayout.setError(null);
            return true;
        }
        inputLayout.setError("Enter a value from " + min + " to " + max);
        return false;
    }

    public static boolean areAllTrue(ArrayList<Boolean> list) {
        for (Boolean value : list) {
            if (!value) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the list kept under key in the app's default preferences, in the order it was stored;
     * empty when there is none.
     */
    public static ArrayList<String> getStringArrayPref(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> values = new ArrayList<>();
        String json = prefs.getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    values.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, new JSONArray(values).toString());
        editor.apply();
    }
}
