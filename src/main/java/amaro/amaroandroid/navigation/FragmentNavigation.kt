/*
 * Extension helpers that add or replace fragments in a container through FragmentManager
 * transactions, each committed with commit(). The activity overload only forwards to the
 * FragmentManager navigateTo. Fragments are tagged by class name: fully qualified in
 * addFragmentIfAbsent and replaceFragment, but simple in navigateTo, so a lookup by one tag form
 * does not find fragments placed with the other.
 */
package amaro.amaroandroid.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun FragmentManager.addFragmentIfAbsent(
    containerId: Int,
    fragment: Fragment,
): Boolean {
    // Every instance of the same class gets this tag, so a second call for that class returns
    // false.
    val tag = fragment::class.java.name
    val existing = findFragmentByTag(tag)

    if (existing != null) {
        return false
    }

    beginTransaction()
        .add(containerId, fragment, tag)
        .commit()

    return true
}

fun FragmentActivity.navigateTo(
    containerId: Int,
    fragment: Fragment,
    enterExit: Pair<Int, Int>,
    popEnterExit: Pair<Int, Int>,
    addToBackStack: Boolean
) {
    supportFragmentManager.navigateTo(
        containerId = containerId,
        fragment = fragment,
        enterExit = enterExit,
        popEnterExit = popEnterExit,
        addToBackStack = addToBackStack
    )
}

fun FragmentManager.navigateTo(
    containerId: Int,
    fragment: Fragment,
    enterExit: Pair<Int, Int>,
    popEnterExit: Pair<Int, Int>,
    addToBackStack: Boolean = true
) {
    val transaction = beginTransaction()
        .setCustomAnimations(
            enterExit.first,   // enter
            enterExit.second,  // exit
            popEnterExit.first,  // pop enter
            popEnterExit.second  // pop exit
        )
        .replace(containerId, fragment, fragment::class.java.simpleName)

    // Without a back-stack entry, Back does not reverse this replace and the pop animations are
    // never played.
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }

    transaction.commit()
}

fun FragmentManager.replaceFragment(
    containerId: Int,
    fragment: Fragment,
    addToBackStack: Boolean = false,
) {
    val transaction = beginTransaction()
        .replace(containerId, fragment, fragment::class.java.name)

    if (addToBackStack) {
        transaction.addToBackStack(null)
    }

    transaction.commit()
}
