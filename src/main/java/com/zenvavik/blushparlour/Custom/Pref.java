/*
 * Static helpers that read and write String, int and boolean values in Android SharedPreferences,
 * plus a registration flag stored as an int under a fixed key. Setters write with commit, which
 * finishes the disk write before returning, so a later read from any thread sees the value.
 * Getters return the caller's default when a key is absent or removed; reading a key with a getter
 * of another type than it was stored with throws ClassCastException.
 */
package com.zenvavik.blushparlour.Custom;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvavik.blushparlour.Service.ConstantData;

/**
 * Every value lives in one private preferences file named by ConstantData.PREF_FILE. Each call
 * reopens it and then clears the static field, so no reference is held between calls; the calls
 * are synchronized because Volley's threads read values (in getParams) while the main thread does.
 */
public class Pref {
    /**
     * Valid only within one call: openPref sets it and the same call clears it, and the
     * class-level lock keeps another call from replacing it mid-use.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Read by isAlreadyRegistered and written by setUserRegistration; setIntValue called with this
     * same string writes the same entry.
     */
    private static final String IS_REGISTERED = "is_registered";

    private static void openPref(Context context){
        sharedPreferences = context.getSharedPreferences(ConstantData.PREF_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized String getStringValue(Context context,String key, String def){
        openPref(context);
        String returnData = sharedPreferences.getString(key, def);
        sharedPreferences = null;
        return returnData;
    }

    public static synchronized void setStringValue(Context context,String key, String value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
        sharedPreferences = null;
    }

    public static synchronized int getIntValue(Context context,String key, int def){
        openPref(context);
        int numberValue = sharedPreferences.getInt(key, def);
        sharedPreferences = null;
        return numberValue;
    }

    /**
     * Always returns null; the Integer return type carries no result.
     */
    public static synchronized Integer setIntValue(Context context,String key, int value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
        sharedPreferences = null;
        return null;
    }

    public static synchronized boolean getBooleanValue(Context context,String key, boolean def){
        openPref(context);
        boolean returnData = sharedPreferences.getBoolean(key, def);
        sharedPreferences = null;
        return returnData;
    }

    public static synchronized void setBooleanValue(Context context,String key, boolean value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
        sharedPreferences = null;
    }

    /**
     * Always returns null, like setIntValue.
     */
    public static synchronized Integer setUserRegistration(Context mContext, int value){
        openPref(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(IS_REGISTERED, value);
        editor.commit();
        sharedPreferences = null;
        return null;
    }

    public static synchronized int isAlreadyRegistered(Context mContext){
        openPref(mContext);
        // Yields 0 when setUserRegistration has never run or the key was removed.
        int isRegisted = sharedPreferences.getInt(IS_REGISTERED, 0);
        sharedPreferences = null;
        return isRegisted;
    }

    /**
     * After removal, each getter returns whatever default it is given for this key.
     */
    public static synchronized void removeValue(Context context,String key) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
        sharedPreferences = null;
    }
}
