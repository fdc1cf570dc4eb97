package com.taboola.android.global_components.gueh;

/**
 * One handler run by the global uncaught exception handler for the throwables it claims.
 */
public interface TBLExceptionHandler {

    /**
     * Checked first; handle is called only when this returns true.
     */
    boolean isHandling(Throwable throwable);

    void handle(Throwable throwable);
}
