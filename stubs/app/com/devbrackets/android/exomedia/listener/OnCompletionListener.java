/*
 * Stand-in for ExoMedia (com.devbrackets.android:exomedia 4.x; the registry serves only 5.0.0, whose
 * VideoView lacks the members the app calls): listener.OnCompletionListener.
 */
package com.devbrackets.android.exomedia.listener;

/** Told when a VideoView has played its media to the end. */
public interface OnCompletionListener {
    void onCompletion();
}
