// Not a decoder: AnalyticsUtil.decryptPayload hands this class the app's own hidden data, and the
// project decodes none of it, so decrypt always refuses and decryptPayload
// returns null.
package com.da.config.util;

public class StringCipher {

    /**
     * The key is not kept, as decrypt never uses one.
     */
    public StringCipher(String key) {
    }

    public String decrypt(String content) throws Exception {
        throw new UnsupportedOperationException("hidden payloads are not decrypted");
    }
}
