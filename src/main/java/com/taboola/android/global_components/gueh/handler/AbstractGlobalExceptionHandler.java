package com.taboola.android.global_components.gueh.handler;

import android.content.Context;

import com.taboola.android.global_components.gueh.TBLExceptionHandler;
import com.taboola.android.global_components.gueh.TBLGlobalUncaughtExceptionHandler;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.utils.SdkLogger;

/**
 * Basic implementation of a {@link TBLGlobalUncaughtExceptionHandler}.
 */
public abstract class AbstractGlobalExceptionHandler extends TBLGlobalUncaughtExceptionHandler {

    public AbstractGlobalExceptionHandler(TBLNetworkManager networkManager,
                                          Context context) {
        super(networkManager, context);
    }

    /**
     * @return True if the exception should be passed on to the prior exception handler.
     */
    protected abstract boolean shouldPassToPriorHandler();

    /**
     * @return the uncaught exception handler used as the active exception handler.
     */
    @Override
    protected Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {

        // A fresh handler is created on each call, but lastException is kept on the outer instance
        // and shared between them.
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // A null throwable is forwarded to the prior handler as it is, and no registered
                // handler runs for it.
                if (throwable == null) {
                    priorHandler.uncaughtException(thread, null);
                    return;
                }
                // sanity.
                if (isLoopingException(throwable, lastException)) {
                    SdkLogger.debug(TAG, "taboolaExceptionHandler | GUEH.start() " +
                            "found current handler to be GUEH, avoiding looping error.");
                    System.exit(0);
                }
                // Recorded before the handlers run, so an exception thrown while handling can be
                // recognised as looping.
                lastException = throwable;
                // run over all additional handlers
                for (TBLExceptionHandler handler : exceptionHandlers) {
                    // Only handlers that claim this throwable are run; several handlers may each
                    // handle the same one.
                    if (!handler.isHandling(throwable)) {
                        continue;
                    }
                    // let the handler process the exception
                    handler.handle(throwable);
                }
                // When not passing on, the process exits here and the prior handler never sees the
                // exception.
                if (!shouldPassToPriorHandler()) {
                    System.exit(0);
                    return;
                }
                SdkLogger.debug(TAG, "Returning the following exception to prior exception handler: " + throwable.getLocalizedMessage());
                // pass the exception on to the prior handler
                priorHandler.uncaughtException(thread, throwable);
            }
        };
    }
}
