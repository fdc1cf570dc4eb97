/*
 * Reports crashes that pass through SDK code without stopping any crash from reaching the prior
 * handler. The constructor registers one TBLExceptionHandler in the inherited exceptionHandlers
 * list. Its isHandling looks at stack frames to decide whether a throwable gets reported, and its
 * handle queues a POST through the network manager's error log handler.
 */
package com.taboola.android.global_components.gueh.handler;

import android.content.Context;

import com.taboola.android.global_components.gueh.TBLExceptionHandler;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.global_components.network.events.payload.KustoErrorEvent;
import com.taboola.android.utils.SdkLogger;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

/**
 * The SDK's crash handler: reports throwables that pass through the SDK's own code to the error
 * log server and passes every throwable on to the prior handler.
 */
public class SdkGlobalExceptionHandler extends AbstractGlobalExceptionHandler {

    public SdkGlobalExceptionHandler(final TBLNetworkManager networkManager, Context context) {
        super(networkManager, context);
        exceptionHandlers.add(new TBLExceptionHandler() {
            @Override
            public boolean isHandling(Throwable throwable) {
                // Checks the throwable and then each cause in turn, so an SDK frame inside a
                // wrapped cause still counts. For example, an app RuntimeException whose cause was
                // thrown in com.taboola code is reported.
                for (Throwable t = throwable; t != null; t = t.getCause()) {
                    for (StackTraceElement element : t.getStackTrace()) {
                        if (element.getClassName().startsWith("com.taboola.")) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void handle(Throwable throwable) {
                // Returns as soon as the send is started. The outcome only reaches the debug log:
                // a failure to build the event, a failed request, or a sent report.
                networkManager.getKustoHandler().sendEventToKusto(new KustoErrorEvent(throwable), new HttpManager.NetworkResponse() {
                    @Override
                    public void onError(HttpError error) {
                        SdkLogger.debug(TAG, "crash report not sent: " + error);
                    }

                    @Override
                    public void onResponse(HttpResponse response) {
                        SdkLogger.debug(TAG, "crash report sent: " + response);
                    }
                });
            }
        });
    }

    @Override
    protected boolean shouldPassToPriorHandler() {
        // Takes no throwable, so the answer is true whether or not a registered handler claimed
        // the crash.
        return true;
    }
}
