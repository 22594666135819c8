/*
 * Callback that receives the index of a newly selected page.
 */
package amaro.amaroandroid.Areas.review.callbacks;

public interface PageSelectedListener {
    void onPageSelected(int page);
}
