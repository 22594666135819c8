/*
 * Callback that receives the chosen tags together with accompanying free text.
 */
package amaro.amaroandroid.Areas.review.callbacks;

import java.util.ArrayList;

public interface TagsSelectedListener {
    void onTagsSelected(ArrayList<String> tags, String text);
}
