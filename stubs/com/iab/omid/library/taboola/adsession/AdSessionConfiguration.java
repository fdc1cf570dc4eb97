// Stand-in for the open-measurement library's ad session configuration.
package com.iab.omid.library.taboola.adsession;

public class AdSessionConfiguration {

    private AdSessionConfiguration() {
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        if (creativeType == null || impressionType == null || impressionOwner == null) {
            throw new IllegalArgumentException("Creative type, impression type and owner are required");
        }
        // This stub discards all arguments; the library's configuration keeps them.
        return new AdSessionConfiguration();
    }
}
