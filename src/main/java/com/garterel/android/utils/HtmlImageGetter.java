/*
 * Supplies drawables for images in HTML text shown in a TextView. Each getDrawable call returns an
 * empty LevelListDrawable at once and starts a Glide bitmap load. When the bitmap arrives, it is
 * scaled and added to that same drawable as level 1 with matching bounds. The TextView's text is
 * then set again so the image span picks up its new size.
 */
package com.garterel.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

public final class HtmlImageGetter implements Html.ImageGetter {
    public final Context context;
    public final TextView textView;
    /**
     * Not used by getDrawable, which creates a separate drawable for each image.
     */
    public final LevelListDrawable levelDrawable = new LevelListDrawable();

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        context.getResources().getDisplayMetrics();
    }

    @Override
    public final Drawable getDrawable(String source) {
        // Returned with empty bounds so Html can lay out the span now; the load callback fills it
        // in later.
        final LevelListDrawable drawable = new LevelListDrawable();
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(context).asBitmap().load(source);
        request.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public final void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public final void onResourceReady(Bitmap original, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                int width = original.getWidth();
                int height = original.getHeight();
                TextView textView = HtmlImageGetter.this.textView;

                // the image is drawn at 1.5x its loaded size
                Bitmap scaled = original;
                // For a 200x100 bitmap, the scaled copy is 300x150, and the drawable's bounds are
                // set to that size; a bitmap with both sides zero is used unscaled.
                if (width > 0 || height > 0) {
                    Matrix m = new Matrix();
                    m.postScale(1.5f, 1.5f);
                    scaled = Bitmap.createBitmap(original, 0, 0, width, height, m, true);
                }

                LevelListDrawable levelDrawable = drawable;
                levelDrawable.addLevel(1, 1, new BitmapDrawable(null, scaled));
                levelDrawable.setBounds(0, 0, scaled.getWidth(), scaled.getHeight());
                // The drawable starts at level 0, which matches no item, so it draws nothing until
                // level 1 selects the bitmap added for the range 1..1.
                levelDrawable.setLevel(1);

                textView.invalidate();
                // Setting the same text again makes the TextView lay out anew so the line grows to
                // the image's bounds; invalidate alone only redraws.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }
}
