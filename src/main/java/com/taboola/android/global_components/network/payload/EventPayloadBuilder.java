/*
 * Builds the common JSON body for an SDK event: advertising id, event type from the subclass,
 * current time, app and SDK details, device model and OS. Unavailable values are written as JSON
 * null. The app fields are left out entirely when no application Context is held.
 */
package com.taboola.android.global_components.network.payload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.taboola.android.Taboola;
import com.taboola.android.app.AppContextHolder;
import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.taboola.android.utils.TBLSdkDetailsHelper;
import com.taboola.android.utils.SdkLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventPayloadBuilder {

    /**
     * @return the event type sent with the payload.
     */
    abstract String getEventType();

    public JSONObject buildPayload() throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        TBLAdvertisingIdInfo advertisingIdInfo = Taboola.getTaboolaImpl().getAdvertisingIdInfo();
        String gaid = advertisingIdInfo != null ? advertisingIdInfo.getAdvertisingId() : null;
        // JSONObject.NULL keeps the key present when there is no advertising id, whereas putting
        // plain null would drop it.
        jsonObject.put("device_id", gaid != null ? gaid : JSONObject.NULL);
        jsonObject.put("event_type", this.getEventType());

        // Locale.US keeps digits and separators ASCII. The Z pattern appends an offset such as
        // +0000 after the milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.US);
        jsonObject.put("time", simpleDateFormat.format(new Date(System.currentTimeMillis())));

        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            SdkLogger.debug("c", "Could not add PackageInfo to request, app context is null.");
        } else {
            PackageInfo packageInfo = TBLSdkDetailsHelper.getPackageInfo(context);
            String appVersion = packageInfo.versionName;
            jsonObject.put("app_version", appVersion != null ? appVersion : JSONObject.NULL);
            String appId = packageInfo.packageName;
            jsonObject.put("appid", appId != null ? appId : JSONObject.NULL);
        }
        // The SDK version is a fixed literal.
        jsonObject.put("sdk_version", "3.5.3");
        if (context == null) {
            SdkLogger.debug("c", "Could not add Application name to request, app context is null.");
        } else {
            // htmlEncode escapes characters such as <, > and & as HTML entities.
            jsonObject.put("app", TextUtils.htmlEncode(TBLSdkDetailsHelper.getApplicationName(context)));
        }
        jsonObject.put("model", TextUtils.htmlEncode(TBLSdkDetailsHelper.getDeviceName()));
        jsonObject.put("os_name", "Android");
        jsonObject.put("os_version", Build.VERSION.RELEASE);
        return jsonObject;
    }
}
