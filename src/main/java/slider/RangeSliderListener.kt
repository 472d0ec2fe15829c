package slider

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

/**
 * The filter panel's range sliders report here: a touch on the slider (onFilterClick) and the new
 * left and right values (onRangeChanged).
 */
interface RangeSliderListener : OnRangeChangedListener {
    fun onFilterClick()

    fun onRangeChanged(start: Float, end: Float)

    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) = onFilterClick()

    override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) =
        onRangeChanged(leftValue, rightValue)
}
