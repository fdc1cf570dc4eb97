package com.taboola.android;

import com.taboola.android.app.AppContextHolder;

/**
 * The SDK's entry point. Its main object is created on the first call that needs it, with the
 * app context held by AppContextHolder.
 */
public class Taboola {

    /**
     * Set only in getTaboolaImpl, and kept for every later call.
     */
    private static TaboolaImpl taboolaImpl;

    /**
     * Synchronized so that concurrent first calls build one instance. The context is read on that
     * first call only, and it may still be null then.
     */
    public static synchronized TaboolaImpl getTaboolaImpl() {
        if (taboolaImpl == null) {
            taboolaImpl = new TaboolaImpl(AppContextHolder.getInstance().getContext());
        }
        return taboolaImpl;
    }

    /**
     * @param pageUrl  url of the content the page shows.
     * @param pageType type of the page, such as "homepage".
     */
    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        // Each call returns a new page object; nothing is cached.
        return new TBLClassicPage(pageUrl, pageType);
    }
}
