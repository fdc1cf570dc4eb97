// Stand-in for the open-measurement library's partner (integrator name and version).
package com.iab.omid.library.taboola.adsession;

public class Partner {

    private Partner() {
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Name is null or empty");
        }
        return new Partner();
    }
}
