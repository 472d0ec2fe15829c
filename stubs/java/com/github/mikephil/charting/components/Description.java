// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): the chart's description text; the library is not served here.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
