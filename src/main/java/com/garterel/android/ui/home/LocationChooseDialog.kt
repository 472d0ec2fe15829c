/*
 * Shows a full-width dialog that lists the provinces stored in the cached init_app JSON. onCreate
 * inflates the layout, fills a ProvinceAdapter and attaches a ProvinceClickListener that holds the
 * parsed data and this dialog. The activity and listener fields are set by the caller. activity is
 * read when the dialog is first created.
 */
package com.garterel.android.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.model.InitApp
import storage.KeyValueStore
import androidx.viewbinding.ViewBindings

class LocationChooseDialog(context: Context) : Dialog(context) {
    var listener: HomeFragmentHolder? = null

    var activity: FragmentActivity? = null

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, otherwise Android throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val root = layoutInflater.inflate(R.layout.dialog_location_choose, null, false)
        val rootLayout = root as LinearLayout
        // Fails at once with the resource name if the layout has no rv child.
        val rv = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.rv))
        setContentView(rootLayout)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val gson = Gson()
        // Gson returns null for missing stored JSON, and the dialog then shows with an empty list
        // and no click handling. Malformed JSON makes fromJson throw.
        val initApp = gson.fromJson(KeyValueStore.getString("init_app","key","init_app"), InitApp::class.java)?: return
        val provinceAdapter = ProvinceAdapter()
        rv.layoutManager =    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv.adapter = provinceAdapter
        provinceAdapter.addData(initApp.provinces)
        provinceAdapter.notifyDataSetChanged()
        // Taps on each row's ll view reach this listener, which gets the full InitApp and can
        // close this dialog.
        provinceAdapter.onItemChildClickListener = ProvinceClickListener(initApp, this)
    }

}
