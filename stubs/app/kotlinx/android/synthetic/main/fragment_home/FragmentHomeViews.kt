// Stands in for the Kotlin Android Extensions accessors of layout fragment_home.
package kotlinx.android.synthetic.main.fragment_home

import amaro.amaroandroid.R
import amaro.amaroandroid.component.EmptyStateLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

val Fragment.bannersRecyclerView: RecyclerView get() = requireView().findViewById(R.id.bannersRecyclerView)
val Fragment.networkEmptyStateLayout: EmptyStateLayout get() = requireView().findViewById(R.id.networkEmptyStateLayout)
