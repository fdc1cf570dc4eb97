package com.taboola.android.global_components.gueh;

import android.content.Context;

import com.taboola.android.global_components.network.TBLNetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's global uncaught exception handler: {@link #start()} puts the handler of
 * {@link #getUncaughtExceptionHandler()} in front of the prior default handler.
 */
public abstract class TBLGlobalUncaughtExceptionHandler {

    protected static final String TAG = TBLGlobalUncaughtExceptionHandler.class.getSimpleName();

    protected final List<TBLExceptionHandler> exceptionHandlers = new ArrayList<>();
    protected Thread.UncaughtExceptionHandler priorHandler;
    protected Throwable lastException;

    /**
     * Neither argument is kept by this class.
     */
    public TBLGlobalUncaughtExceptionHandler(TBLNetworkManager networkManager, Context context) {
    }

    protected abstract Thread.UncaughtExceptionHandler getUncaughtExceptionHandler();

    /**
     * True when the throwable is the one being handled already, which happens when this handler
     * was installed in front of itself.
     */
    protected boolean isLoopingException(Throwable throwable, Throwable lastException) {
        // A reference comparison: an equal but distinct throwable does not count as looping.
        return throwable == lastException;
    }

    public void start() {
        // Captured before the swap so the new handler can forward to it; a second start makes this
        // SDK's own handler the prior one.
        priorHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
    }
}
