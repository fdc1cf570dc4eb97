/*
 * Decodes an encrypted payload into text and sends analytics events through MobclickAgent.
 */
package com.ads.config;

import android.content.Context;
import android.util.Base64;

import com.da.config.util.StringCipher;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class AnalyticsUtil {

    /**
     * Payload layout: the first 24 bytes, bit-inverted, reversed and Base64-decoded, give the key
     * text. The remaining bytes, bit-inverted, give the ciphertext passed to StringCipher. It
     * returns null when decryption fails and throws when the payload is shorter than 24 bytes.
     */
    public static String decryptPayload(byte[] payload) throws Exception {
        byte[] aesKey = new byte[24];
        for (int i = 0; i < aesKey.length; i++) {
            aesKey[i] = (byte) ~payload[i];
        }
        byte[] aesEncryptedContent = new byte[payload.length - 24];
        for (int i = 0; i < aesEncryptedContent.length; i++) {
            int j = i + 24;
            if (j >= payload.length) {
                break;
            }
            aesEncryptedContent[i] = (byte) ~payload[j];
        }
        String base64EncodedAesContent = new String(aesEncryptedContent);
        String base64EncodedAesKey = new String(aesKey);

// reverse
        StringBuffer buffer = new StringBuffer(base64EncodedAesKey);
        base64EncodedAesKey = buffer.reverse().toString();

// decode
        byte[] base64Decoded = Base64.decode(base64EncodedAesKey, 0);
        base64EncodedAesKey = new String(base64Decoded);

        try {
            return new StringCipher(base64EncodedAesKey).decrypt(base64EncodedAesContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the value under the key "type". Both exceptions and errors are swallowed, so a failing
     * analytics call does not reach the caller.
     */
    public static void logEvent(Context context, String eventId, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        try {
            MobclickAgent.onEvent(context, eventId, map);
        } catch (Exception e) {
        }
        catch (Error e) {
        }
    }
}
