/*
 * Animates the tab indicator by sliding its left and right edges from the start view's RectF to
 * the end view's as offset runs from 0 to 1. The two edges follow different curves, so the
 * indicator stretches toward the target and then its trailing edge catches up.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.Interpolation;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

public final class SlideTabIndicatorAnimator extends a_2 {
    @Override // com.google.android.material.tabs.a_2
    public final void b(TabLayout tabLayout, View view, View view2, float offset, Drawable drawable) {
        RectF startBounds = a_2.a(tabLayout, view);
        RectF endBounds = a_2.a(tabLayout, view2);
        float leftFraction;
        float rightFraction;
        // The leading edge eases in faster than the trailing one, depending on the direction of movement
        if (startBounds.left < endBounds.left) {
            // Moving right, the left edge follows 1 − cos(πx/2) and the right edge sin(πx/2); at
            // offset 0.5 they are about 0.29 and 0.71 of the way, and both reach 1 at offset 1.
            leftFraction = (float) (1.0d - Math.cos((offset * 3.141592653589793d) / 2.0d));
            rightFraction = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
        } else {
            // Moving left, the curves swap, so the left edge leads.
            leftFraction = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
            rightFraction = (float) (1.0d - Math.cos((offset * 3.141592653589793d) / 2.0d));
        }
        // Each edge is interpolated between its truncated start and end positions by its own
        // fraction; top and bottom are kept as they were.
        drawable.setBounds(Interpolation.lerp((int) startBounds.left, leftFraction, (int) endBounds.left), drawable.getBounds().top, Interpolation.lerp((int) startBounds.right, rightFraction, (int) endBounds.right), drawable.getBounds().bottom);
    }
}
