/*
 * A full-width dialog pinned to the bottom of the screen, where the user types a name for a
 * watched area, prefilled from watchPolygon when one is given. Save taps go to
 * SaveNameClickListener along with the binding and this fragment. Three WatchedViewModel results
 * are each observed and passed to their own handler class. loadingDialog3 is shared state that
 * every observer and onDismiss closes, so a pending loading dialog ends whichever result arrives.
 */
package com.garterel.android.ui.watcharea

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.model.DataSaveWatchPolygon
import com.garterel.android.model.WatchPolygon
import com.garterel.android.ui.watched.WatchedViewModel
import com.garterel.android.views.LoadingDialog
import app.binding.SearchBarBinding
import org.maplibre.android.geometry.LatLng
import helper.DialogHelper

class WatchedAreaInputDialog(
    val callback: WatchedAreaActivity.SaveListener,
    val polygons: HashMap<String, Pair<LinkedHashMap<String, LatLng>, Boolean>>,
    val watchPolygon: WatchPolygon?
) : BaseDialogFragment() {
    private lateinit var binding: SearchBarBinding
    lateinit var watchedViewModel: WatchedViewModel
    var loadingDialog3: LoadingDialog? = null
    var savedWatchPolygon: DataSaveWatchPolygon? = null
    fun hideKeyboard() {
        // A null manager skips hiding the keyboard. Callers must wait until onCreateView has set
        // binding, or reading binding throws UninitializedPropertyAccessException.
        val imm = inputMethodManager ?: return
        imm.hideSoftInputFromWindow(binding.input.windowToken, 0)
    }
    /**
     * Created on first access from the initializer built with this fragment, then reused.
     */
    private val inputMethodManager by lazy(WatchedAreaInputImm(this))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the view model is not shared with the hosting activity.
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        val root = inflater.inflate(R.layout.dialog_wathed_area_input, container, false)
        // Fails fast and names the missing resource, rather than crashing later on a null view.
        val etAreaName = root.findViewById<EditText>(R.id.et_area_name)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.et_area_name))
        val tvSave = root.findViewById<TextView>(R.id.tv_save)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_save))
        // The layout root must be a LinearLayout, or this cast throws.
        binding = SearchBarBinding(root as LinearLayout, etAreaName, tvSave)
        // When editing, the polygon's description must be non-null; the !! throws otherwise.
        watchPolygon?.run { binding.input.setText(description!!) }
        tvSave.setOnClickListener(SaveNameClickListener(binding, this))

        // Each observer closes the loading dialog before handing off, so it never stays up after a
        // result.
        watchedViewModel.saveWatchPolygon.observe(this) {
            loadingDialog3?.dismiss()
            WatchedAreaInputSaveHandler(this).invoke(it)
        }

        watchedViewModel.updateWatchPolygonResult.observe(this) {
            loadingDialog3?.dismiss()
            WatchedAreaUpdateResultHandler(this).invoke(it)
        }

        watchedViewModel.operationSucceeded.observe(this) {
            loadingDialog3?.dismiss()
            WatchedAreaInputDismissHandler(this).invoke(it)
        }
        dialog?.run { setCanceledOnTouchOutside(false) }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dialog?.run { DialogHelper.onDismiss(this@WatchedAreaInputDialog, this) }
        // Once detached from its activity, the loading dialog is left as is.
        if (activity == null)
            return

        loadingDialog3?.run { dismiss() }
    }
    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        val window = dialog?.window
        val params = window?.attributes

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params?.gravity = Gravity.BOTTOM
        // Writing the attributes back is what applies the gravity; a null params returns without
        // writing.
        window?.attributes = params ?: return
    }
}
