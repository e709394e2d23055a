/*
 * Wraps one SharedPreferences file for reading and writing strings, ints, booleans and string
 * lists stored as JSON. Each constructor opens the file and takes a single editor that every write
 * method then reuses. That file is the app default named by AppConstants.PREFERENCE_APP_ID, or the
 * one named by idPref. A write stages a value on the editor, then either commits it, blocking
 * until it is on disk, or applies it, updating memory at once and disk in the background. With a
 * null context both fields stay null, so writes do nothing and reads return fixed fallbacks.
 */
package com.bravilia.cumbresiasd.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PreferenceUtils {
    /**
     * Null only when the constructor got a null context. Every method checks this before use, so a
     * null context does not throw.
     */
    private var mSharedPreferences: SharedPreferences? = null
    private var mSharedPreferencesEditor: SharedPreferences.Editor? = null

    constructor(context: Context?) {
        if (context != null) {
            mSharedPreferences = context.getSharedPreferences(AppConstants.PREFERENCE_APP_ID, Context.MODE_PRIVATE)
            // Must follow the assignment above, since the prefsEditor getter dereferences
            // mSharedPreferences with !! and would throw if it were still null.
            mSharedPreferencesEditor = prefsEditor
        }
    }

    constructor(context: Context?, idPref: String?) {
        if (context != null) {
            mSharedPreferences = context.getSharedPreferences(idPref, Context.MODE_PRIVATE)
            mSharedPreferencesEditor = prefsEditor
        }
    }

    /**
     * commit writes synchronously on the calling thread, so avoid it on the main thread for
     * frequent writes. Its returned success flag is not used.
     */
    fun writePreferenceValue(prefsKey: String?, prefsValue: String?) {
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor!!.putString(prefsKey, prefsValue)
            mSharedPreferencesEditor!!.commit()
        }
    }

    /**
     * apply returns at once and persists later, yet a read made right after through
     * mSharedPreferences already sees the new value in memory.
     */
    fun writeApplyPreferenceValue(prefsKey: String?, prefsValue: String?) {
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor!!.putString(prefsKey, prefsValue)
            mSharedPreferencesEditor!!.apply()
        }
    }

    fun writeApplyPreferenceValue(prefsKey: String?, prefsValue: Int) {
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor!!.putInt(prefsKey, prefsValue)
            mSharedPreferencesEditor!!.apply()
        }
    }

    fun writePreferenceValue(prefsKey: String?, prefsValue: Int) {
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor!!.putInt(prefsKey, prefsValue)
            mSharedPreferencesEditor!!.commit()
        }
    }

    fun writePreferenceValue(prefsKey: String?, prefsValue: Boolean) {
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor!!.putBoolean(prefsKey, prefsValue)
            mSharedPreferencesEditor!!.commit()
        }
    }

    private val prefsEditor: SharedPreferences.Editor
        private get() {
            return mSharedPreferences!!.edit()
        }

    fun remove(key: String?) {
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor!!.remove(key)
        }
    }

    /**
     * Wipes every key in the file, not only those this class wrote, and commits at once.
     */
    fun clear() {
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor!!.clear().commit()
        }
    }

    fun getStringValue(key: String?, defaultValue: String?): String? {
        // Starts as an empty string rather than defaultValue, so with a null context the caller
        // gets an empty string whatever default it passed.
        var prefsValue: String? = ""
        if (mSharedPreferences != null) {
            prefsValue = mSharedPreferences!!.getString(key, defaultValue)
        }
        return prefsValue
    }

    fun getIntValue(key: String?, defaultValue: Int): Int {
        var prefsValue = 0
        // Example: with a null context, getIntValue(key, 5) returns 0, not 5. With the file open
        // and no such key, it returns 5.
        if (mSharedPreferences != null) prefsValue = mSharedPreferences!!.getInt(key, defaultValue)
        return prefsValue
    }

    fun getLongValue(key: String?, defaultValue: Long): Long {
        var prefsValue: Long = 0
        if (mSharedPreferences != null) prefsValue = mSharedPreferences!!.getLong(key, defaultValue)
        return prefsValue
    }

    fun getBooleanValue(keyFlag: String?, defaultValue: Boolean): Boolean {
        var returnValue = false
        if (mSharedPreferences != null) returnValue = mSharedPreferences!!.getBoolean(keyFlag, defaultValue)
        return returnValue
    }

    /**
     * Stores the whole list as one JSON string under key, which getStringArrayList reads back. A
     * null list is stored as the JSON text null.
     */
    fun saveStringArrayList(list: ArrayList<String>?, key: String?) {
        if (mSharedPreferencesEditor != null) {
            val gson = Gson()
            val json = gson.toJson(list)
            mSharedPreferencesEditor!!.putString(key, json)
            mSharedPreferencesEditor!!.apply()
        }
    }

    fun getStringArrayList(key: String?): List<String> {
        var retrievedList: List<String> = ArrayList()
        if (mSharedPreferences != null) {
            val gson = Gson()
            val json: String? = mSharedPreferences!!.getString(key, null)
            // A TypeToken is needed because List<String> loses its element type at runtime. A key
            // never saved, or saved from a null list, parses to null and gives the empty list.
            val type = object : TypeToken<List<String>>() {}.type
            retrievedList = gson.fromJson<List<String>>(json, type) ?: retrievedList
        }
        return retrievedList
    }
}
