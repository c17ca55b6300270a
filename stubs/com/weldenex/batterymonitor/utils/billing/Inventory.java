// Stand-in for the Google Play in-app billing helper's inventory, used by this project's build: it
// holds the SKUs that the billing stand-in answers as paid.
package com.weldenex.batterymonitor.utils.billing;

import java.util.HashSet;
import java.util.Set;

public class Inventory {

    private final Set<String> purchasedSkus;

    Inventory(Set<String> purchasedSkus) {
        this.purchasedSkus = new HashSet<>(purchasedSkus);
    }

    public boolean hasPurchase(String sku) {
        return purchasedSkus.contains(sku);
    }
}
