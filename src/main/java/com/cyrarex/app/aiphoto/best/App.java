package com.cyrarex.app.aiphoto.best;

import android.app.Application;
import android.util.Pair;

import i4.BoxStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: reachable as instance, with the History store and the recorded failure reasons
 * (an error name and its reason each).
 */
public class App extends Application {
    public static App instance;
    public static final List<Pair<String, String>> pendingReasons = new ArrayList<>();
    public static BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        boxStore = new BoxStore(this);
    }
}
