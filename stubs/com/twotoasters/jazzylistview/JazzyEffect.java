/*
 * Stand-in for JazzyListView's effect type (the library is not served): an effect gives a cell
 * that scrolls into view its starting look, and JazzyGridView animates the cell back to rest.
 */
package com.twotoasters.jazzylistview;

import android.view.View;

public interface JazzyEffect {

    /**
     * direction is 1 when the cell comes in from below (scrolling down), -1 from above.
     */
    void initView(View item, int position, int direction);
}
