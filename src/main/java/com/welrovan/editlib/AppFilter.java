package com.welrovan.editlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An icon pack's appfilter: each {@code <item component="ComponentInfo{...}" drawable="..."/>}
 * maps a component to a drawable of the pack. When the order is kept and the file declares
 * {@code <category title="..."/>} entries, getOrderedKeys gives the components in the file's
 * order with each title before its own, prefixed by "<>"; a file without titles gives no order.
 */
public class AppFilter {
    /**
     * When false, only iconMap is filled, and getOrderedKeys always gives an empty list.
     */
    private final boolean keepOrder;
    private final HashMap<String, String> iconMap = new HashMap<>();
    private final ArrayList<String> orderedKeys = new ArrayList<>();
    private boolean hasTitles;
    private Resources resources;
    private String packageName;

    public AppFilter(boolean keepOrder) {
        this.keepOrder = keepOrder;
    }

    /** Throws NameNotFoundException when the pack isn't installed. */
    public void loadPackage(Context context, String packageName) throws PackageManager.NameNotFoundException {
        this.resources = context.getPackageManager().getResourcesForApplication(packageName);
        this.packageName = packageName;
    }

    /** Reads the pack's res/xml/{name}, or else its assets/{name}.xml. */
    public void parseXml(String name) throws IOException, XmlPullParserException {
        // getIdentifier returns 0 when the pack has no such xml resource, which selects the assets
        // fallback.
        int id = resources.getIdentifier(name, "xml", packageName);
        InputStream in = null;
        XmlPullParser parser;
        if (id != 0) {
            // Here in stays null, and the finally block closes only an asset stream.
            parser = resources.getXml(id);
        } else {
            in = resources.getAssets().open(name + ".xml");
            parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
        }
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    // Items missing either attribute are skipped. put returns the old value, so a
                    // repeated component takes the later drawable but keeps its first place in the
                    // order.
                    if (component != null && drawable != null && iconMap.put(component, drawable) == null && keepOrder) {
                        orderedKeys.add(component);
                    }
                } else if ("category".equals(parser.getName()) && keepOrder) {
                    hasTitles = true;
                    // A category without a title adds the key "<>null".
                    orderedKeys.add("<>" + parser.getAttributeValue(null, "title"));
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public HashMap<String, String> getIconMap() {
        // The live map, which later parseXml calls keep adding to.
        return iconMap;
    }

    public ArrayList<String> getOrderedKeys() {
        // A fresh empty list when no title was read, so callers can't change the order through it.
        return hasTitles ? orderedKeys : new ArrayList<>();
    }
}
