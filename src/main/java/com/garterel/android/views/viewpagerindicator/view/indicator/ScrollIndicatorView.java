/*
 * Tab views come from an Indicator.Adapter and sit in a single horizontal LinearLayout inside this
 * scroll view. setAdapter rebuilds them and reapplies the current index. currentItem is the
 * settled selection, while scrollPosition and scrollOffset follow the pager during a swipe and
 * decide where drawSlide paints the bar. A tab click selects and centres that tab, then tells the
 * item-select listener (with the previous index) and the click listener. Tab styles go through the
 * PageTransformer: 1 for the selected tab and 0 for the others, with the weight shared between two
 * neighbours during a swipe.
 */
package com.garterel.android.views.viewpagerindicator.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garterel.android.views.viewpagerindicator.view.indicator.slidebar.ScrollBar;

/**
 * Horizontally scrolling row of tabs with a slide bar under (or over) the selected tab. The bar and
 * the tab styles follow the pager while it scrolls.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    private final LinearLayout tabs;
    private Indicator.Adapter adapter;
    private ScrollBar scrollBar;
    private Indicator.PageTransformer transitionListener;
    private Indicator.OnItemSelectedListener itemSelectListener;
    private TabIndicator.ItemSelectedListener itemClickListener;
    private boolean itemClickable = true;
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the full width when the tabs are narrower than the view.
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Indicator.Adapter adapter) {
        this.adapter = adapter;
        rebuildTabs();
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(Indicator.PageTransformer listener) {
        this.transitionListener = listener;
        updateTabStyles();
    }

    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    public void setOnItemSelectListener(Indicator.OnItemSelectedListener listener) {
        this.itemSelectListener = listener;
    }

    public void setOnIndicatorItemClickListener(TabIndicator.ItemSelectedListener listener) {
        this.itemClickListener = listener;
    }

    public View getItemView(int position) {
        return position >= 0 && position < tabs.getChildCount() ? tabs.getChildAt(position) : null;
    }

    public void setCurrentItem(int item, boolean anim) {
        int count = tabs.getChildCount();
        // With no tabs yet, only the index is stored, and a negative index is stored as 0.
        // rebuildTabs applies it once the adapter fills the row.
        if (count == 0) {
            currentItem = Math.max(item, 0);
            return;
        }
        // Clamps the index to the existing tabs. For example, item 7 with 5 tabs becomes 4.
        if (item < 0) {
            item = 0;
        } else if (item >= count) {
            item = count - 1;
        }
        currentItem = item;
        // Clearing the scroll state puts the bar fully under the chosen tab, not between two tabs.
        scrollPosition = item;
        scrollOffset = 0;
        for (int i = 0; i < count; i++) {
            tabs.getChildAt(i).setSelected(i == item);
        }
        updateTabStyles();
        scrollToTab(item, anim);
        invalidate();
    }

    /** Follows a pager scroll: position is the left page, offset how far the next one is in. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        // An offset of 0 means the pager has settled, and the resting styles then come from
        // updateTabStyles. For position 1 at offset 0.25, tab 1 gets 0.75 and tab 2 gets 0.25.
        if (transitionListener != null && positionOffset > 0) {
            View left = getItemView(position);
            View right = getItemView(position + 1);
            if (left != null) {
                transitionListener.transformPage(left, 1 - positionOffset);
            }
            if (right != null) {
                transitionListener.transformPage(right, positionOffset);
            }
        }
        if (scrollBar != null) {
            scrollBar.setScrollProgress(positionOffsetPixels);
        }
        invalidate();
    }

    private void rebuildTabs() {
        tabs.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, tabs);
            final int position = i;
            // Each tab's listener keeps its own index, captured in position.
            view.setOnClickListener(v -> onTabClick(v, position));
            tabs.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the previous selection if it still fits. For example, currentItem 4 with a new
        // 3-tab adapter becomes 2, and an empty adapter gives 0.
        setCurrentItem(Math.min(currentItem, Math.max(count - 1, 0)), false);
    }

    private void onTabClick(View view, int position) {
        if (!itemClickable) {
            return;
        }
        // The previous index is read before setCurrentItem overwrites currentItem.
        int pre = currentItem;
        setCurrentItem(position, true);
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(view, position, pre);
        }
        if (itemClickListener != null) {
            itemClickListener.onCommunitySelected(position);
        }
    }

    private void updateTabStyles() {
        if (transitionListener == null) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            transitionListener.transformPage(tabs.getChildAt(i), i == currentItem ? 1f : 0f);
        }
    }

    private void scrollToTab(int position, boolean anim) {
        View tab = getItemView(position);
        if (tab == null) {
            return;
        }
        // Scrolls so the tab's centre meets the view's centre. A tab at left 300 with width 100 in
        // a 400-wide view gives x = 150. A negative x is clamped to 0, and the scroll view itself
        // limits the right end.
        int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        if (anim) {
            smoothScrollTo(Math.max(x, 0), 0);
        } else {
            scrollTo(Math.max(x, 0), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab positions are only known after layout, so the tab is centred again here. An earlier
        // setCurrentItem may have measured zero-sized tabs.
        scrollToTab(currentItem, false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        ScrollBar.Gravity gravity = scrollBar != null ? scrollBar.getGravity() : null;
        // With CENTENT_BACKGROUND the bar is drawn before the children, so the tabs paint over it.
        // With any other gravity it is drawn on top.
        boolean behind = gravity == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) {
            drawSlide(canvas);
        }
        super.dispatchDraw(canvas);
        if (scrollBar != null && !behind) {
            drawSlide(canvas);
        }
    }

    private void drawSlide(Canvas canvas) {
        View tab = getItemView(scrollPosition);
        if (tab == null || scrollBar.getSlideView() == null) {
            return;
        }
        float left = tab.getLeft();
        float width = tab.getWidth();
        View next = getItemView(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            // Moves the bar between the two tabs. A tab at 0 with width 100, followed by one at
            // 100 with width 150, at offset 0.4 gives left 40 and width 120.
            left += (next.getLeft() - tab.getLeft()) * scrollOffset;
            width += (next.getWidth() - tab.getWidth()) * scrollOffset;
        }
        // The slide view is not a child of this view. It is measured and laid out at the origin on
        // every draw and then drawn at a translated position.
        int slideWidth = scrollBar.measureSlideWidth((int) width);
        int slideHeight = scrollBar.measureSlideHeight(getHeight());
        View slide = scrollBar.getSlideView();
        slide.measure(MeasureSpec.makeMeasureSpec(slideWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(slideHeight, MeasureSpec.EXACTLY));
        slide.layout(0, 0, slideWidth, slideHeight);
        float x = left + (width - slideWidth) / 2f;
        float y;
        // TOP and TOP_FLOAT place the bar at the top, the two CENTENT values centre it vertically,
        // and every other gravity places it at the bottom edge.
        switch (scrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                y = 0;
                break;
            case CENTENT:
            case CENTENT_BACKGROUND:
                y = (getHeight() - slideHeight) / 2f;
                break;
            default:
                y = getHeight() - slideHeight;
                break;
        }
        // Saving and restoring the canvas keeps the translation from shifting anything drawn
        // afterwards.
        int save = canvas.save();
        canvas.translate(x, y);
        slide.draw(canvas);
        canvas.restoreToCount(save);
    }
}
