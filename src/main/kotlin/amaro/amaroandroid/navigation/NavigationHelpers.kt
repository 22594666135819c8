package amaro.amaroandroid.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/*
 * The names the screens use for the fragment navigation of this package.
 */

/** Replaces the fragment in containerId with the given enter/exit and pop animations. */
fun FragmentManager.navigateWithTransitions(
    containerId: Int,
    fragment: Fragment,
    enterExit: Pair<Int, Int>,
    popEnterExit: Pair<Int, Int>,
    addToBackStack: Boolean = true
) = navigateTo(containerId, fragment, enterExit, popEnterExit, addToBackStack)

@JvmName("navigateWithTransitionsOn")
fun navigateWithTransitions(
    fragmentManager: FragmentManager,
    containerId: Int,
    fragment: Fragment,
    enterExit: Pair<Int, Int>,
    popEnterExit: Pair<Int, Int>,
    addToBackStack: Boolean = true
) = fragmentManager.navigateTo(containerId, fragment, enterExit, popEnterExit, addToBackStack)

@JvmName("addFragmentIfAbsentOn")
fun addFragmentIfAbsent(fragmentManager: FragmentManager, containerId: Int, fragment: Fragment): Boolean =
    fragmentManager.addFragmentIfAbsent(containerId, fragment)
