// Stand-in for the Google Play in-app billing helper's purchase, used by this project's build.
package com.weldenex.batterymonitor.utils.billing;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
