// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): finds the value under a touch point; the library is not served here.
package com.github.mikephil.charting.highlight;

public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
