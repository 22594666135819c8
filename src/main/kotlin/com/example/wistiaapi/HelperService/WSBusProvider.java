package com.example.wistiaapi.HelperService;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The application's event bus for the Wistia API's errors. Errors are posted from the threads the
 * calls run on, so the bus accepts any thread.
 */
public final class WSBusProvider {
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private WSBusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
