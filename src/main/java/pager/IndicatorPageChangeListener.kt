package pager

import androidx.viewpager.widget.ViewPager
import com.garterel.android.views.viewpagerindicator.view.indicator.IndicatorViewPager

/**
 * Keeps the tab row in step with the pager: the slide bar and tab styles follow a swipe, and the
 * selected page's tab becomes the selected tab.
 */
class IndicatorPageChangeListener(private val indicatorViewPager: IndicatorViewPager) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicatorViewPager.indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        indicatorViewPager.indicatorView.setCurrentItem(position, true)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
