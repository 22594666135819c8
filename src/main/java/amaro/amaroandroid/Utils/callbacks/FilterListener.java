/*
 * Callback that receives a chosen filter type and the query to apply.
 */
package amaro.amaroandroid.Utils.callbacks;

public interface FilterListener {
    void onFilterSelected(String filter, String query);
}
