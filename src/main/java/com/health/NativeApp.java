/*
 * Application class that sets up app-wide services once at start-up and exposes them through
 * fields. onCreate registers crash reporting first, then loads fonts, computes signature hashes,
 * creates the Volley session, initialises the shared image loader, and prepares the SQLite
 * database in the static field database. The static fields are shared by every caller in the
 * process. Analytics trackers are created lazily, one per TrackerName, and cached for reuse.
 */
package com.health;

import a.a.a.a.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.health.database.DatabaseHelper;
import com.health.network.VolleySingleton;
import com.health.utils.CommonUtils;
import com.health.utils.SignatureHasher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prayojana.R;

import java.io.IOException;
import java.util.HashMap;

public class NativeApp extends MultiDexApplication {
    public static SQLiteDatabase database;
    public static ImageLoader imageLoader;
    public static int counter = 0;
    public Context appContext;
    public Typeface fontRobotoBlack;
    public Typeface fontRobotoBold;
    public Typeface fontRobotoCondensed;
    public Typeface fontRobotoCondensedBold;
    public Typeface fontRobotoLight;
    public Typeface fontRobotoLightItalic;
    public Typeface fontRobotoMedium;
    public Typeface fontRobotoRegular;
    public Typeface fontRobotoThin;
    public VolleySingleton session;
    private DatabaseHelper dbHelper;
    private SignatureHasher helper;
    /**
     * Filled only by getTracker in the shown code, where the synchronized method keeps the check
     * and the insert together.
     */
    HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        E_COMMERCE_TRACKER
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c.a(this, new com.crashlytics.android.a_2());
        // Fonts are loaded through this object's own assets and resources, so this step does not
        // depend on appContext, which is set afterwards.
        loadFonts();
        this.appContext = getApplicationContext();
        this.helper = new SignatureHasher(this);
        this.helper.getAppSignatureHashes();
        this.session = new VolleySingleton(this.appContext);
        this.dbHelper = new DatabaseHelper(this);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The order matters: the database file is copied if needed, then opened, then upgraded. An
        // IOException at any step skips the remaining steps, prints the trace, and leaves database
        // without a newly opened handle.
        try {
            this.dbHelper.copyDatabaseIfNeeded();
            database = this.dbHelper.openDatabase();
            CommonUtils.upgradeDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each face is read from an asset path held in a string resource. Typeface.createFromAsset
     * throws a RuntimeException when the asset is missing, so a wrong resource value stops
     * onCreate.
     */
    private void loadFonts() {
        this.fontRobotoBlack = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_black));
        this.fontRobotoBold = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_bold));
        this.fontRobotoCondensed = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_condensed));
        this.fontRobotoCondensedBold = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_condensed_bold));
        this.fontRobotoLight = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_light));
        this.fontRobotoMedium = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_medium));
        this.fontRobotoRegular = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_regular));
        this.fontRobotoThin = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_thin));
        this.fontRobotoLightItalic = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontface_roboto_lightitalic));
    }

    /**
     * Synchronized, so concurrent first calls for the same name cannot create two trackers; later
     * calls return the cached one.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!this.trackers.containsKey(trackerName)) {
            GoogleAnalytics instance = GoogleAnalytics.getInstance(this);
            instance.getLogger().setLogLevel(0);
            // APP_TRACKER uses a literal tracking ID and GLOBAL_TRACKER uses the
            // analytics_global_config XML. Every other name, which here means only
            // E_COMMERCE_TRACKER, uses the app_tracker XML.
            Tracker newTracker = trackerName == TrackerName.APP_TRACKER ? instance.newTracker("UA-00000000-0") : trackerName == TrackerName.GLOBAL_TRACKER ? instance.newTracker(R.xml.analytics_global_config) : instance.newTracker(R.xml.app_tracker);
            this.trackers.put(trackerName, newTracker);
            // Advertising ID collection is turned on only when a tracker is first created, before
            // it is returned.
            newTracker.enableAdvertisingIdCollection(true);
        }
        return this.trackers.get(trackerName);
    }
}
