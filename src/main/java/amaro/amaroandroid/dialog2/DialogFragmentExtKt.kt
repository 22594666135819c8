/*
 * Shows DialogFragments through fragment transactions while tolerating lifecycle states in which a
 * plain show would throw. The show functions skip finishing or destroyed activities and detached
 * or hidden fragments, return early if the dialog is already added, and remove any fragment
 * already under the tag. They then try commitNow; if that throws, they fall back to
 * commitAllowingStateLoss, and if that also fails, they only log a warning. Activity variants use
 * supportFragmentManager and fragment variants use childFragmentManager.
 */
@file:JvmName("DialogFragmentExtKt")

package amaro.amaroandroid.dialog2

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Removes the tagged fragment synchronously so the add that follows does not leave two fragments
 * under one tag; any exception is logged and ignored.
 */
fun AppCompatActivity.checkForDialog(tag: String) {
    try {
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().also { ft ->
                ft.remove(it)
            }.commitNowAllowingStateLoss()
        }
    } catch (e: Exception) { Log.w("DialogFragmentExt", "AppCompatActivity.checkForDialog()") }
}

fun Fragment.checkForDialog(tag: String) {
    try {
        childFragmentManager.findFragmentByTag(tag)?.let {
            childFragmentManager.beginTransaction().also { ft ->
                ft.remove(it)
            }.commitNowAllowingStateLoss()
        }
    } catch (e: Exception) { Log.w("DialogFragmentExt", "Fragment.checkForDialog()") }
}

@JvmName("showActivityDialogAllowingStateLoss")
fun AppCompatActivity.showDialogAllowingStateLoss(dialog: DialogFragment?, tag: String) {
    if (!isFinishing && !isDestroyed) {
        // An instance that is already attached is not added again; a null dialog passes through,
        // and the commit helpers ignore it.
        if (dialog != null && dialog.isAdded) return
        checkForDialog(tag)
        tryCommitNow(dialog, tag)
    }
}

@JvmName("showFragmentDialogAllowingStateLoss")
fun Fragment.showDialogAllowingStateLoss(dialog: DialogFragment?, tag: String) {
    if (!isDetached && !isHidden) {
        if (dialog != null && dialog.isAdded) return
        checkForDialog(tag)
        tryCommitNow(dialog, tag)
    }}

/**
 * This queued commit is the fallback when commitNow throws, e.g. after the state has been saved;
 * it may lose the dialog if state is then restored.
 */
fun AppCompatActivity.tryCommitLater(dialog: DialogFragment?, tag: String) {
    dialog?.let {
        try {
            supportFragmentManager.beginTransaction().also { ft ->
                ft.add(it, tag)
            }.commitAllowingStateLoss()
        } catch (e: Exception) { Log.w("DialogFragmentExt", "AppCompatActivity.showDialogAllowingStateLoss()") }
    }
}

fun Fragment.tryCommitLater(dialog: DialogFragment?, tag: String) {
    dialog?.let {
        try {
            childFragmentManager.beginTransaction().also { ft ->
                ft.add(it, tag)
            }.commitAllowingStateLoss()
        } catch (e: Exception) { Log.w("DialogFragmentExt", "Fragment.showDialogAllowingStateLoss()") }
    }
}

/**
 * commitNow applies the add synchronously, so the dialog is in the manager when this returns,
 * unless the fallback path was taken.
 */
fun AppCompatActivity.tryCommitNow(dialog: DialogFragment?, tag: String) {
    dialog?.let {
        try {
            supportFragmentManager.beginTransaction().also { ft ->
                ft.add(it, tag)
            }.commitNow()
        } catch (e: Exception) {
            tryCommitLater(it, tag)
        }
    }
}

fun Fragment.tryCommitNow(dialog: DialogFragment?, tag: String) {
    dialog?.let {
        try {
            childFragmentManager.beginTransaction().also { ft ->
                ft.add(it, tag)
            }.commitNow()
        } catch (e: Exception) {
            tryCommitLater(it, tag)
        }
    }
}
