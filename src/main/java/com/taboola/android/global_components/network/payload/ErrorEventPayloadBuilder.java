package com.taboola.android.global_components.network.payload;

/**
 * Builds the payload of an error event.
 */
public class ErrorEventPayloadBuilder extends EventPayloadBuilder {

    @Override
    String getEventType() {
        // Sent as the payload's event_type field.
        return "error";
    }
}
