/*
 * Builds a fresh list of nine app entries in a fixed order on each call. Each entry gets a
 * hard-coded name, a description read from the string resources through the given Context, a
 * drawable id, an identifier stored in the url field and the GOOGLE_PLAY type. Because the
 * ArrayList is new every time, a caller may reorder or edit it without affecting later calls or
 * other callers.
 */
package com.zennefen.sergioctsdk.about;

import android.content.Context;

import com.zennefen.sergioctsdk.R;

import java.util.ArrayList;
import java.util.List;

public class ZennefenAppsList {

    /**
     * The Context is used only to resolve the description strings, so it must be able to read this
     * module's resources. The list is returned in insertion order, with the first entry built
     * below at index 0.
     */
    public static List<MyApp> getAppList(Context context){
        List<MyApp> lApps = new ArrayList<MyApp>();

        // The url field receives a package-style identifier, not a full web address; every entry
        // below follows the same pattern of five setter calls before being added.
        MyApp myApp0 = new MyApp();
        myApp0.setName("Spamon");
        myApp0.setDescription(context.getString(R.string.description_spamon));
        myApp0.setImageId(R.drawable.ic_spamon);
        myApp0.setUrl("com.WeldeNex.spamon");
        myApp0.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp0);

        MyApp myApp = new MyApp();
        myApp.setName("Battery Monitor");
        myApp.setDescription(context.getString(R.string.description_battery_monitor));
        myApp.setImageId(R.drawable.ic_battery_monitor);
        myApp.setUrl("com.weldenex.batterymonitor");
        myApp.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp);

        MyApp myApp1 = new MyApp();
        myApp1.setName("Jane Developer");
        myApp1.setDescription(context.getString(R.string.description_sergio));
        myApp1.setImageId(R.drawable.ic_sergio);
        myApp1.setUrl("com.weldenex");
        myApp1.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp1);

        MyApp myApp2 = new MyApp();
        myApp2.setName("Duelyst Deck Builder");
        myApp2.setDescription(context.getString(R.string.description_duelyst));
        myApp2.setImageId(R.drawable.ic_duelyst);
        myApp2.setUrl("duelystdeckmaker.zennefen.com.duelystdeckmaker");
        myApp2.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp2);

        MyApp myApp3 = new MyApp();
        myApp3.setName("Obstetric Calculator");
        myApp3.setDescription(context.getString(R.string.description_obstetric));
        myApp3.setImageId(R.drawable.ic_obstetric);
        myApp3.setUrl("com.zennefen.obstetriccalculator");
        myApp3.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp3);


        MyApp myApp4 = new MyApp();
        myApp4.setName("Easy Tasks");
        myApp4.setDescription(context.getString(R.string.description_easy_task));
        myApp4.setImageId(R.drawable.ic_easy_task);
        myApp4.setUrl("com.weldenex.easytasks");
        myApp4.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp4);

        MyApp myApp5 = new MyApp();
        myApp5.setName("Krispin Runner");
        myApp5.setDescription(context.getString(R.string.description_krispin_runner));
        myApp5.setImageId(R.drawable.ic_krispin);
        myApp5.setUrl("com.weldenex.krispinrunner");
        myApp5.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp5);

        MyApp myApp6 = new MyApp();
        myApp6.setName("Memory 12");
        myApp6.setDescription(context.getString(R.string.description_memory));
        myApp6.setImageId(R.drawable.ic_memory);
        myApp6.setUrl("com.zennefen.memory12");
        myApp6.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp6);


        MyApp myApp7 = new MyApp();
        myApp7.setName("Gluten or Not Gluten");
        myApp7.setDescription(context.getString(R.string.description_gluten));
        myApp7.setImageId(R.drawable.ic_gluten);
        myApp7.setUrl("com.app.learngluten");
        myApp7.setAppType(AppType.GOOGLE_PLAY);
        lApps.add(myApp7);


        // Every entry built here uses GOOGLE_PLAY, so none of the returned entries carries the WEB
        // type.
        return lApps;
    }
}
