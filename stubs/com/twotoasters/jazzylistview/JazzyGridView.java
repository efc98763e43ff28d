/*
 * Stand-in for JazzyListView's JazzyGridView (the library is not served): a GridView that, as
 * cells come into view, gives each the chosen effect's starting look and animates it to rest.
 */
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Animates cells scrolling into view from the effect's starting look back to rest; unlike the
 * library, which keeps its own listener when setOnScrollListener is called later, this stub lets a
 * later call replace the grid's listener, ending the effects.
 */
public class JazzyGridView extends GridView implements AbsListView.OnScrollListener {

    private static final int DURATION = 600;
    private JazzyEffect effect;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public JazzyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setTransitionEffect(JazzyEffect effect) {
        this.effect = effect;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
        int last = first + visibleCount - 1;
        if (effect != null && firstVisible >= 0) {
            for (int position = first; position <= last; position++) {
                if (position < firstVisible || position > lastVisible) {
                    animateIn(getChildAt(position - first), position, position < firstVisible ? -1 : 1);
                }
            }
        }
        firstVisible = first;
        lastVisible = last;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void animateIn(View item, int position, int direction) {
        item.animate().cancel();
        effect.initView(item, position, direction);
        item.animate().setDuration(DURATION).alpha(1).scaleX(1).scaleY(1).rotation(0)
                .rotationX(0).rotationY(0).translationX(0).translationY(0);
    }
}
