// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): reports an AppBarLayout as expanded, collapsed or in between.
package com.jcodecraeer.xrecyclerview;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State next = offset == 0 ? State.EXPANDED
                : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (next != current) {
            current = next;
            onStateChanged(appBarLayout, next);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
