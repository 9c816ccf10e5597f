/*
 * Filters cursor suggestions for an adapter: performFiltering queries for the constraint text and
 * packs the cursor into FilterResults, and publishResults hands a new cursor to the adapter.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

public final class CursorFilter extends Filter {
    public CursorAdapter adapter;

    @Override
        public final CharSequence convertResultToString(Object resultValue) {
            // Results are cursors, so the adapter turns the chosen row into display text.
            return this.adapter.convertToString((Cursor) resultValue);
        }

    @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            // The adapter must be a SuggestionAdapter here, or this cast throws
            // ClassCastException.
            SuggestionAdapter suggestions = (SuggestionAdapter) this.adapter;
            View anchor = suggestions.anchor;
            String query = constraint == null ? "" : constraint.toString();
            Cursor cursor;
            // only query while the anchor view is actually shown
            if (anchor.getVisibility() == 0 && anchor.getWindowVisibility() == 0) {
                try {
                    cursor = suggestions.runQuery(suggestions.queryState, query);
                    if (cursor != null) {
                        // counting makes the cursor run its query on this thread
                        cursor.getCount();
                    } else {
                        cursor = null;
                    }
                } catch (RuntimeException e) {
                    // A failing query is treated like no match: count 0 and null values.
                    cursor = null;
                }
            } else {
                cursor = null;
            }
            FilterResults results = new FilterResults();
            if (cursor != null) {
                results.count = cursor.getCount();
                results.values = cursor;
            } else {
                results.count = 0;
                results.values = null;
            }

            return results;
        }

    @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            CursorAdapter target = this.adapter;
            Cursor current = target.currentCursor;
            Object values = results.values;
            // Null values and the cursor already shown are skipped, so a failed or hidden-view
            // query keeps the current cursor instead of clearing it.
            if (!(values == null || current == values)) {
                target.changeCursor((Cursor) values);
            }
        }

}
