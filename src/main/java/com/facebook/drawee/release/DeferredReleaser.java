/*
 * Batches release work onto the main thread. register queues a Releasable and, for the first
 * pending one, posts a single runnable to a main-looper Handler. That runnable later calls release
 * on each queued item and empties the set. unregister drops an item before that pass runs, so it
 * is never released. register, unregister and the posted runnable each assert the main thread,
 * which keeps the unsynchronized HashSet on one thread.
 */
package com.facebook.drawee.release;

import android.os.Handler;
import android.os.Looper;

import com.facebook.common.internal.Preconditions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nullable;

public class DeferredReleaser {
    @Nullable
    private static DeferredReleaser instance;
    private final Handler handler;
    /**
     * Holds the pending items. Because it is a set, registering the same item twice before a pass
     * still releases it only once.
     */
    private final Set<Releasable> releasables;
    private final Runnable releaseRunnable;

    public interface Releasable {
        void release();
    }

    static void assertMainThread() {
        checkMainThread();
    }

    private static void checkMainThread() {
        Preconditions.checkState(Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    public static synchronized DeferredReleaser getInstance() {
        DeferredReleaser deferredReleaser;
        synchronized (DeferredReleaser.class) {
            if (instance == null) {
                instance = new DeferredReleaser();
            }
            deferredReleaser = instance;
        }
        return deferredReleaser;
    }

    public DeferredReleaser() {
        this.releasables = new HashSet();
        this.releaseRunnable = new Runnable() {
            @Override
            public void run() {
                DeferredReleaser.assertMainThread();
                for (Iterator iterator = releasables.iterator(); iterator.hasNext();) {
                    Releasable releasable = (Releasable) iterator.next();
                    releasable.release();
                }
                // Clearing after the loop, not inside it, avoids changing the set while iterating
                // over it. The next register then sees a size of 1 and posts a new pass.
                releasables.clear();
            }
        };
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void unregister(Releasable releasable) {
        checkMainThread();
        this.releasables.remove(releasable);
    }

    public void register(Releasable releasable) {
        checkMainThread();
        // A release pass is posted only when the first pending releasable is queued.
        if (this.releasables.add(releasable) && this.releasables.size() == 1) {
            this.handler.post(this.releaseRunnable);
        }
    }
}
