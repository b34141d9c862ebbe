/*
 * Animates the opening and closing of expandable list groups by replacing a group's children with
 * one row whose height an animator drives. An expand records an animation state for the group and
 * then expands it. A collapse records a state and refreshes the data, but leaves the group
 * expanded for now. While a group has a state, the adapter reports a single row of the second view
 * type for it. getChildView measures all real children, hands them to a StandInView, and on its
 * first call starts a ValueAnimator. The animator writes the height into the shared GroupAnimation
 * and the row's layout params. When it ends, the state is dropped, a collapsing group is really
 * collapsed, and the data is refreshed so the real children return. Without an adapter of the
 * inner type, both methods fall back to plain expand and collapse.
 */
package com.dorrabex.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups can open and close with a height animation.
 * The adapter must extend {@link AnimatedExpandableListAdapter}: while a group animates, the
 * adapter shows one stand-in row in place of the group's children; that row draws the real child
 * views and grows (or shrinks) from 0 to their total height. When the animation ends the real
 * children come back (or the group is collapsed).
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length of every group animation in milliseconds, passed to ValueAnimator.setDuration.
     */
    public static final int ANIMATION_DURATION = 300;

    /**
     * Kept by setAdapter and null for any other adapter type, which makes both animated methods
     * take their plain fallback.
     */
    public AnimatedExpandableListAdapter animatedAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            animatedAdapter = (AnimatedExpandableListAdapter) adapter;
            // The back link lets the adapter's end listener call collapseGroup on this list once a
            // collapse animation finishes.
            animatedAdapter.listView = this;
        } else {
            animatedAdapter = null;
        }
    }

    /**
     * Expands the group, animating its children in when the group row is on screen.
     *
     * @return true if the group was expanded by this call
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        int flatPos = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        // Falls back to a plain expand when there is no animated adapter, the position is
        // negative, or the group has no real children. It also falls back when the group row sits
        // at or below the last visible row, because then its children would start off screen: with
        // the last visible row at 10 and the group at 10, the first child would be row 11.
        if (animatedAdapter == null || flatPos < 0 || flatPos >= getLastVisiblePosition()
                || animatedAdapter.getRealChildrenCount(groupPosition) == 0) {
            return expandGroup(groupPosition);
        }
        // The state must exist before expandGroup, so that when the list first asks for this
        // group's children it already gets the single animated row.
        animatedAdapter.startAnimation(groupPosition, true);
        return expandGroup(groupPosition);
    }

    /**
     * Collapses the group, animating its children out when they are on screen.
     *
     * @return true if the group was expanded when called
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        // An already collapsed group gets no animation and reports false.
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        int flatPos = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        // Besides the expand checks, the collapse is plain when the first child row is above the
        // screen: a group at 3 with the first visible row at 5 gives 4 < 5.
        if (animatedAdapter == null || flatPos < 0 || flatPos >= getLastVisiblePosition()
                || flatPos + 1 < getFirstVisiblePosition()
                || animatedAdapter.getRealChildrenCount(groupPosition) == 0) {
            return collapseGroup(groupPosition);
        }
        // collapseGroup is not called here, so the group stays expanded while its row shrinks; the
        // real collapse happens when the animator ends.
        animatedAdapter.startAnimation(groupPosition, false);
        // Makes the list ask for the children count again, so the real children are replaced by
        // the one shrinking row.
        animatedAdapter.notifyDataSetChanged();
        // Returns true at once even though the group only collapses when the animation ends.
        return true;
    }

    /**
     * Base adapter for {@link AnimatedExpandableListView}. Subclasses give their children through
     * getRealChildView/getRealChildrenCount instead of getChildView/getChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * View type ids; both must stay below getChildTypeCount, because the list keeps one
         * recycle pool per type.
         */
        public static final int TYPE_REAL = 0;
        public static final int TYPE_STAND_IN = 1;

        /**
         * Keyed by group position; an entry means that group is animating, and put replaces any
         * earlier entry for the same group.
         */
        public final SparseArray<GroupAnimation> animations = new SparseArray<>();
        /**
         * May be null when the adapter is attached elsewhere; the end listener checks it before
         * collapsing.
         */
        public AnimatedExpandableListView listView;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * A fresh state has started false and height 0, so the next getChildView for this group
         * starts a new animator.
         */
        void startAnimation(int groupPosition, boolean expanding) {
            GroupAnimation state = new GroupAnimation();
            state.expanding = expanding;
            animations.put(groupPosition, state);
        }

        /**
         * Called from the animator's end listener before the data refresh, so the refresh sees the
         * real children count again.
         */
        void stopAnimation(int groupPosition) {
            animations.remove(groupPosition);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // An animating group always reports exactly one child, the animated row, whatever its
            // real count.
            return animations.get(groupPosition) != null ? 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public final int getChildTypeCount() {
            // Two types keep recycled real child views and animated rows apart, so a convertView
            // of the wrong kind is never offered.
            return 2;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return animations.get(groupPosition) != null ? TYPE_STAND_IN : TYPE_REAL;
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final GroupAnimation state = animations.get(groupPosition);
            if (state == null) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            // Reuses a recycled animated row when the list offers one, otherwise makes a new one
            // with the parent's context.
            final StandInView standIn = convertView instanceof StandInView ? (StandInView) convertView : new StandInView(parent.getContext());
            // A recycled row may still hold children from an earlier call, so they are dropped
            // before the list is rebuilt.
            standIn.clearChildren();

            // Measure every real child at the list's width to know the full height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int total = 0;
            int count = getRealChildrenCount(groupPosition);
            for (int i = 0; i < count; i++) {
                // A null convertView gives each real child a fresh view that is not shared with
                // rows the list shows; isLastChild is true only for the final index.
                View child = getRealChildView(groupPosition, i, i == count - 1, null, parent);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // A view built without a parent can lack layout params; it gets match-parent width
                // and wrap-content height.
                if (lp == null) {
                    lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    child.setLayoutParams(lp);
                }
                // Only a positive fixed height is measured exactly: 120 gives exactly 120.
                // MATCH_PARENT, WRAP_CONTENT and 0 are measured unspecified, so the child takes
                // its content height.
                int heightSpec = lp.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
                // The animation's full height is the sum of the measured heights: three children
                // of 48 give 144, so an expand runs 0 to 144.
                total += child.getMeasuredHeight();
                standIn.addChild(child);
            }

            // getChildView can be called again for the same group while it animates; the started
            // flag keeps it to one animator per state.
            if (!state.started) {
                state.started = true;
                // An expand starts from 0 and a collapse from the full height.
                state.height = state.expanding ? 0 : total;
                ValueAnimator animator = ValueAnimator.ofInt(state.height, state.expanding ? total : 0);
                animator.setDuration(ANIMATION_DURATION);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The value is kept in the shared state so later getChildView calls
                        // restore the current height instead of resetting it.
                        state.height = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams p = standIn.getLayoutParams();
                        // Only a row that already has layout params is resized, and requestLayout
                        // makes the list lay it out at the new height.
                        if (p != null) {
                            p.height = state.height;
                            standIn.requestLayout();
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The state goes first so the refresh below counts the real children
                        // again.
                        stopAnimation(groupPosition);
                        // For a collapse, the group row is now 0 high and is really collapsed
                        // here.
                        if (!state.expanding && listView != null) {
                            listView.collapseGroup(groupPosition);
                        }
                        // The list rebinds the group; after an expand this brings back the real
                        // child views in place of the animated row.
                        notifyDataSetChanged();
                    }
                });
                animator.start();
            }

            // Set on every call with the current animated height: 0 on an expand's first call, the
            // full total on a collapse's.
            standIn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, state.height));
            return standIn;
        }
    }

    /** Progress of one group's animation. */
    public static class GroupAnimation {
        /**
         * Direction: true grows from 0 to the total, false shrinks to 0.
         */
        public boolean expanding;
        /**
         * Set once the animator is started, so later binds of the same group do not start another.
         */
        public boolean started;
        /**
         * Current height in pixels, written by the update listener and read when the row is
         * rebound.
         */
        public int height;
    }

    /**
     * Row that draws already measured child views one under the other, clipped to its own
     * (animated) height.
     */
    public static class StandInView extends View {

        /**
         * Views that were measured and laid out but never added to a parent; this view draws them
         * itself.
         */
        public final List<View> children = new ArrayList<>();

        public StandInView(Context context) {
            super(context);
        }

        public void clearChildren() {
            children.clear();
        }

        public void addChild(View child) {
            // Laying out at the origin with the measured size gives each child bounds to draw, and
            // makes getHeight match the height counted in the total.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            children.add(child);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Clips to the current animated height, so a partly shown child is cut off at the
            // row's bottom edge.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            int top = 0;
            for (View child : children) {
                // Children whose top is already past the visible height cannot show. With children
                // of 48, 48 and 48 and a row height of 70, they are placed at 0 and 48, and the
                // third, at 96, is skipped.
                if (top >= getHeight()) break;
                canvas.save();
                canvas.translate(0, top);
                child.draw(canvas);
                canvas.restore();
                top += child.getHeight();
            }
            canvas.restore();
        }
    }
}
