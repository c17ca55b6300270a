/*
 * Helpers around the platform. One checks connectivity with the held context, one checks whether a
 * package is installed, and the others launch an installed app, its store listing or any URL
 * through ACTION_VIEW. openGooglePlayApp relies on openWeb letting ActivityNotFoundException
 * escape, so that it can fall back to the web listing.
 */
package com.zennefen.sergioctsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Helpers shared by the maker's apps: network state, and opening an app, its store page or a web
 * link.
 */
public class ZennefenInterface {

    private final Context context;

    public ZennefenInterface(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the info is null, and that counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws
            // NameNotFoundException matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openAppInstalled(Context context, String packageName) {
        // Starts the launch intent that the package manager reports for the package.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }

    public static void openGooglePlayApp(Context context, String packageName) {
        try {
            // The market scheme goes to a store app; when no activity handles it, startActivity
            // throws ActivityNotFoundException and the https listing opens instead.
            openWeb(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            openWeb(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openWeb(Context context, String url) {
        // Any exception from startActivity, ActivityNotFoundException included, reaches the
        // caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
