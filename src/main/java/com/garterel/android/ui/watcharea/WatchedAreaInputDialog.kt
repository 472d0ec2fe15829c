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
import databinding.DialogWathedAreaInputBinding
import org.maplibre.android.geometry.LatLng
import utils.DialogHelper

/**
 * Bottom sheet that names a watched area. It creates a new area when polygon is null, otherwise
 * renames the existing one, and then hands the result to cb.
 */
class WatchedAreaInputDialog(
    private val cb: WatchedAreaActivity.SaveListener,
    private val polygon1: HashMap<String, Pair<LinkedHashMap<String, LatLng>, Boolean>>,
    private val polygon: WatchPolygon?
) : BaseDialogFragment() {
    private lateinit var binding: DialogWathedAreaInputBinding
    private lateinit var watchedViewModel: WatchedViewModel
    private var loadingDialog3: LoadingDialog? = null
    private var savedWatchPolygon: DataSaveWatchPolygon? = null
    private fun hideKeyboard() {
        val imm = inputMethodManager ?: return
        imm.hideSoftInputFromWindow(binding.etAreaName.windowToken, 0)
    }
    /**
     * This is null when there is no context, which makes hideKeyboard do nothing.
     */
    private val inputMethodManager by lazy {
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(R.style.DialogFullScreen)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        val root = inflater.inflate(R.layout.dialog_wathed_area_input, container, false)
        val etAreaName = root.findViewById<EditText>(R.id.et_area_name)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.et_area_name))
        val tvSave = root.findViewById<TextView>(R.id.tv_save)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_save))
        binding = DialogWathedAreaInputBinding(root as LinearLayout, etAreaName, tvSave)
        // When editing, the field is prefilled with the current name. A null description throws
        // here.
        polygon?.run { binding.etAreaName.setText(description!!) }
        binding.tvSave.setOnClickListener {
            val name = binding.etAreaName.text.toString()
            val watchId = polygon?.watchId?.toString()
            // Takes the key of an entry whose flag is true. Throws NoSuchElementException when no
            // entry is flagged.
            val selectedKey = polygon1.filter { it.value.second }.keys.last()
            // Built before the request is sent so the success observer can pass it to cb.
            savedWatchPolygon = DataSaveWatchPolygon().apply {
                desc = name
                path = selectedKey
                watchType = 1
                if (polygon != null) {
                    this.watchId = polygon.watchId
                }
            }

            // Without an existing watchId this creates a new area; otherwise the area is updated
            // in place.
            if (watchId == null) {
                loadingDialog3?.show()
                watchedViewModel.saveWatchPolygon(name, selectedKey, 1)
            } else {
                watchedViewModel.updateWatchPolygon(watchId, name, selectedKey, 1)
            }
        }

        watchedViewModel.saveWatchPolygon.observe(this) {
            loadingDialog3?.dismiss()
        }

        watchedViewModel.updateWatchPolygonResult.observe(this) {
            loadingDialog3?.dismiss()
        }

        // Only this observer reports back to cb and closes the dialog. The other two only stop the
        // loading indicator.
        watchedViewModel.operationSucceeded.observe(this) {
            loadingDialog3?.dismiss()
            cb.save(savedWatchPolygon)
            // Runs before dismiss so the field still has a window token.
            hideKeyboard()
            dismiss()
        }
        dialog?.run { setCanceledOnTouchOutside(false) }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dialog?.run { DialogHelper.onDismiss(this@WatchedAreaInputDialog, this) }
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
        // Without a window the attributes are left unchanged.
        window?.attributes = params ?: return
    }
}
