/*
 * Tree of sort values keyed by category level, read by SortHelper.
 */
package amaro.amaroandroid.Utils.DeepLinking

import java.util.HashMap

data class Sort(val value: String, val children: HashMap<String, Sort>?)
