/*
 * Classic unit listeners subclass this and override only the events they need.
 */
package com.taboola.android.listeners;

/**
 * Events of a classic unit; each does nothing unless overridden.
 */
public abstract class TBLClassicListener {

    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }

    public void onUpdateContentCompleted() {
    }

    /**
     * This is the only event with a result. Unless it is overridden, it returns true for every
     * item.
     */
    public boolean onItemClick(String itemId, String clickUrl, String itemTitle, boolean isOrganic, String placement) {
        return true;
    }

    public void onEvent(int eventType, String message) {
    }

    public void onResize(int height) {
    }

    public void onTaboolaWidgetOnTop() {
    }
}
