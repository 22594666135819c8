/*
 * Stores recent search queries for the platform search suggestions and serves them back, each with
 * the same history icon. The constructor registers the authority and storage mode, and query wraps
 * the stored-suggestions cursor so that reads of the icon column return this icon.
 */
package amaro.amaroandroid.Utils.Providers;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider{
    Uri iconUri;

    public MySuggestionProvider() {
        // The authority must match the provider's declared authority. Two-line mode must be
        // combined with query mode.
        setupSuggestions("amaro.amaroandroid.Utils.Providers.MySuggestionProvider", DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES);
        iconUri = Uri.parse("android.resource://amaro.amaroandroid/drawable/ic_history");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Replaces the icon column of every suggestion with the history icon
        class SuggestionCursor extends CursorWrapper{

            SuggestionCursor(Cursor cursor) {
                super(cursor);
            }

            @Override
            public String getString(int columnIndex) {
                // getColumnIndex returns -1 when a cursor has no icon column, so without this
                // guard a -1 index would match and return the icon.
                if (columnIndex != -1) {
                    if (columnIndex == getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1))
                        return iconUri.toString();
                }
                // Every other column is passed through unchanged from the stored suggestion.
                return super.getString(columnIndex);
            }
        }
        return new SuggestionCursor(super.query(uri, projection, selection, selectionArgs, sortOrder));
    }
}
