/*
 * Kinds of destination an app entry can point to: a web page or a Google Play listing.
 */
package com.zennefen.sergioctsdk.about;

public enum AppType {
    WEB,
    GOOGLE_PLAY
}
