/*
 * Lets one object serve two roles, each chosen by what `target` is. As a Glide transcoder it wraps
 * a decoded Bitmap in a lazily created BitmapDrawable. As a result callback it closes a map
 * screen's filter popup and reloads its data.
 */
package app.resource

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.utils.ResultCallback
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class ResourceTransformer(private val target: Any) : ResourceTranscoder<Bitmap, BitmapDrawable>, ResultCallback {
    override fun transcode(
        resource: Resource<Bitmap>,
        options: Options
    ): Resource<BitmapDrawable>? {
        // The transcoder role requires `target` to be a Resources; any other object throws
        // ClassCastException here.
        target as Resources
        val map: Resource<Bitmap> = resource ?: return null
        return LazyBitmapDrawableResource.obtain(target, map)
    }

    override fun onResult(name: Any?) {
        target as PreconMapActivity
        // The popup is dismissed first, then the map data reload is started.
        target.popWindowFilter.dismiss()
        target.reloadMapData.invoke()
    }

}
