/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): request.ConversationRequest, the fetch of a
 * conversation's state, which also tells when to fetch it again. There is no chat service to ask,
 * so it loads no state (null result) and names no refresh times.
 */
package com.dranebex.kustomersdk.request;

import com.dranebex.kustomersdk.refresh.ChatHost;

import java.util.Collections;
import java.util.List;

/** One fetch for conversationId (previousConversationId: the one before it), made at timestamp (seconds; 0 for the first). */
public class ConversationRequest extends ContextModule {
    private final Double timestamp;

    public ConversationRequest(ChatHost host, String previousConversationId, String conversationId, Double timestamp) {
        this.timestamp = timestamp;
    }

    public Double getTimestamp() {
        return timestamp;
    }

    /** When to fetch again, in seconds on the same clock as the timestamp; none without a loaded state. */
    public List<Double> getRefreshTimes() {
        return Collections.emptyList();
    }

    @Override
    protected Object load() {
        return null;
    }
}
