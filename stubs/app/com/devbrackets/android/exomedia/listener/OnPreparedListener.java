/*
 * Stand-in for ExoMedia (com.devbrackets.android:exomedia 4.x; the registry serves only 5.0.0, whose
 * VideoView lacks the members the app calls): listener.OnPreparedListener.
 */
package com.devbrackets.android.exomedia.listener;

/** Told when the media set on a VideoView is ready to play. */
public interface OnPreparedListener {
    void onPrepared();
}
