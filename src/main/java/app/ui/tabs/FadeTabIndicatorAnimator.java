/*
 * Animates the tab indicator by fading instead of sliding: the drawable takes the horizontal
 * extent a_2.a gives for the start view and fades out over the first half of the offset, then
 * switches to the end view's extent and fades in.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.Interpolation;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

public final class FadeTabIndicatorAnimator extends a_2 {
    @Override // com.google.android.material.tabs.a_2
    public final void b(TabLayout tabLayout, View view, View view2, float offset, Drawable drawable) {
        RectF bounds = a_2.a(tabLayout, offset < 0.5f ? view : view2);
        // Below 0.5 alpha goes from 1 toward 0 across 0 to 0.5; from 0.5 it goes from 0 toward 1
        // across 0.5 to 1, so it is 0 at the switch.
        float alpha = offset < 0.5f ? Interpolation.lerpInRange(1.0f, 0.0f, 0.0f, 0.5f, offset) : Interpolation.lerpInRange(0.0f, 1.0f, 0.5f, 1.0f, offset);
        // Only left and right change; top and bottom keep the drawable's current values.
        drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
        // Scales to the 0–255 alpha range, truncating the fraction.
        drawable.setAlpha((int) (alpha * 255.0f));
    }
}
