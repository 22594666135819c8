/*
 * Fragment base that, once its view exists, installs the activity's R.id.toolbar as the support
 * action bar with an empty title and requests an options menu. The shared help-menu functions then
 * fill that menu and handle its taps.
 */
package amaro.amaroandroid.common

import amaro.amaroandroid.R
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class ToolbarFragment: Fragment(), OriginProvider {
    private fun setupToolbar() {
        setHasOptionsMenu(true)
        with(activity as AppCompatActivity) {
            setSupportActionBar(findViewById(R.id.toolbar))
            title = ""
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context?.let {
            inflateHelpCenterMenu(inflater, it, menu, origin)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false when detached, because no context is available.
        return context?.let {
            handleHelpMenuItem(it, item.itemId, origin)
        } ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }
}
