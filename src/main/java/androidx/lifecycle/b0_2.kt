package androidx.lifecycle

import android.view.View
import com.garterel.android.model.PreconPropertyTypeFilter
import com.garterel.android.ui.map.precon.PreconMapActivity

/**
 * The app's own callback (R8 moved it into this package): the pre-construction map's property-type
 * choice. The first chosen type names the filter, the rest show as a count ("2+"), then the map
 * reloads. selected must be a non-empty List<PreconPropertyTypeFilter>.
 */
class b0_2(private val activity: PreconMapActivity) {
    fun b(selected: Any) {
        val types = selected as List<PreconPropertyTypeFilter>
        activity.binding.tvPropertyTypes.text = types[0].name
        if (types.size > 1) {
            activity.binding.tvPropertyMore.visibility = View.VISIBLE
            activity.binding.tvPropertyMore.text = "${types.size - 1}+"
        } else {
            activity.binding.tvPropertyMore.visibility = View.GONE
            activity.binding.tvPropertyMore.text = ""
        }
        activity.reloadMapData.invoke()
    }
}
