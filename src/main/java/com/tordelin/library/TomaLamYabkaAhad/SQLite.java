/*
 * Keeps reading state as strings in the SharedPreferences handed in by the caller, under the keys
 * CurrentPage, State and Rate. Each insert commits synchronously and returns whether the write
 * succeeded, and each getter returns null when its key has never been written.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import android.content.Context;
import android.content.SharedPreferences;

public class SQLite {
    Context context;
    SharedPreferences sharedPreferences;
    public static final String BdName = "data.db";
    String st;
    SharedPreferences.Editor editor;
    String State;
    public SQLite(Context context,  SharedPreferences sharedPreferences) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
    }
    /**
     * commit writes synchronously, and Reading stores the returned boolean in its result flag.
     */
    public boolean insertData(String CurrentPage) {
        editor = sharedPreferences.edit();
        return editor.putString("CurrentPage", CurrentPage).commit();
    }

    public boolean insertState(String State) {
        editor = sharedPreferences.edit();
        return editor.putString("State", State).commit();
    }

    public boolean insertRate(String rate) {
        editor = sharedPreferences.edit();
        return editor.putString("Rate", rate).commit();
    }

    /**
     * st is one field shared by all three getters, so when sharedPreferences is null a getter
     * returns whatever the last getter read.
     */
    public String getPage() {
        if (sharedPreferences != null) {


            st = sharedPreferences.getString("CurrentPage", null);
        }
        return st;
    }

    public String getScreens() {
        if (sharedPreferences != null) {


            st = sharedPreferences.getString("State", null);
        }
        return st;
    }

    public String getRate() {
        if (sharedPreferences != null) {


            st = sharedPreferences.getString("Rate", null);
        }
        return st;
    }
}
