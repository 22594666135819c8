/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): refresh.ChatHost, the chat session a
 * SessionRefresher works for: its settings request and its chat data.
 */
package com.dranebex.kustomersdk.refresh;

import com.dranebex.kustomersdk.request.ContextModule;

public interface ChatHost {
    /** Loads the chat settings; its result is a model.SelfServiceReturnInjector. */
    ContextModule getSettingsModule();

    /** The chat data, refreshed after a timed conversation fetch. */
    ContextModule getChatModule();
}
