// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): the chart's description, which the app only turns off; the library is not served here.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
