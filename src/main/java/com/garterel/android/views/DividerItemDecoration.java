/*
 * Draws the theme's list divider between RecyclerView items. It reserves space for the divider in
 * each item's offsets and paints it into that space before the items draw. Both constructors read
 * android:attr/listDivider and set the orientation to vertical, and showFirstDivider can suppress
 * the divider under adapter position 0. The last adapter item gets no inset and no divider, and a
 * theme with no divider leaves every offset empty and draws nothing.
 */
package com.garterel.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garterel.android.ui.search.SearchActivity;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * 是否展示第一个 item 下方的 Divider
     * <p>
     * 默认展示
     */
    public boolean showFirstDivider = true;

    public final int orientation;
    public final Drawable divider;
    /**
     * Each draw pass reuses this Rect to receive child bounds, so no Rect is allocated per child.
     */
    public final Rect bounds = new Rect();

    public DividerItemDecoration(final Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);

        // This may be null when the theme defines no list divider; the offset and draw paths both
        // check for that.
        divider = a.getDrawable(0);
        a.recycle();
        orientation = LinearLayoutManager.VERTICAL;
    }

    /**
     * Works like the one-argument constructor but lets the caller turn off the divider under the
     * first item.
     */
    public DividerItemDecoration(final SearchActivity context, final boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);

        divider = a.getDrawable(0);
        a.recycle();
        orientation = LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
                               @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            //最后一个 item 不显示 Divider
            int itemCount = state.getItemCount() - 1;
            int itemPosition = parent.getChildAdapterPosition(view);
            // itemCount here is the last adapter index. With 5 items it is 4, so positions 0 to 3
            // get a bottom inset equal to the divider's intrinsic height and position 4 gets none.
            if (itemPosition < itemCount) {

                // Position 0 gets no inset when showFirstDivider is off, matching the skip in
                // drawVertical.
                if (itemPosition == 0 && !showFirstDivider) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }

                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            //最后一个 item 不显示 Divider
            int itemCount = state.getItemCount() - 1;
            int itemPosition = parent.getChildAdapterPosition(view);
            // Horizontal layouts reserve a right-side gap the width of the divider instead;
            // showFirstDivider is not checked here.
            if (itemPosition < itemCount) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(@NonNull final Canvas c, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        // onDraw paints below the item views, so dividers fill the inset gaps instead of covering
        // content.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    private void drawVertical(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        // The save/restore pair keeps the clip set below from affecting other drawing on this
        // canvas.
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding on, dividers span only the padded content width and are clipped to
        // the padded area; otherwise they run the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount() - 1;//注意是itemCount-1
        // The loop visits attached child views only, not all adapter items, and each child's
        // adapter position decides whether it gets a divider.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //最后一个 item 不显示 Divider
            if (parent.getChildAdapterPosition(child) >= itemCount) {
                continue;
            }

            if (parent.getChildAdapterPosition(child) == 0 && !showFirstDivider) {
                continue;
            }

            // Decorated bounds include the bottom inset added in getItemOffsets, so the divider
            // fills the bottom strip of that area. Adding translationY keeps it moving with item
            // animations. For example, bounds.bottom 300 and a 2 px divider give top 298 and
            // bottom 300.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent, final RecyclerView.State state) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount() - 1;//注意是itemCount-1
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //最后一个 item 不显示 Divider
            if (parent.getChildAdapterPosition(child) >= itemCount) {
                continue;
            }

            // Mirrors the vertical case along x, placing the divider in the right-hand strip of
            // each item's decorated bounds.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
