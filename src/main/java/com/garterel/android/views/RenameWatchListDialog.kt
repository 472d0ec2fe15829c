/*
 * A bottom popup for editing a watchlist's name and choosing private or public visibility. The
 * caller sets viewModelFactory, and optionally selectedType and originalName, before the popup is
 * created. onCreate then binds the layout, hands the dialog and binding to the click and text
 * listeners, and observes watchlistUpdateEvent so the result handler can toast and dismiss.
 */
package com.garterel.android.views

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.binding.WatchlistEditBinding
import com.bumptech.glide.manager.g_2
import com.garterel.android.R
import com.garterel.android.ui.account.DispatchClickListener
import com.garterel.android.ui.map.propertype.ClearOrRadioClickListener
import com.garterel.android.ui.map.propertype.PopupOrRadioClickListener
import com.garterel.android.ui.watched.WatchedViewModel
import com.lxj.xpopup.core.BottomPopupView

class RenameWatchListDialog(context: Context) : BottomPopupView(context) {

    /**
     * 0 selects the private radio icon in onCreate; any other value selects public.
     */
    var selectedType = DEFAULT_TYPE
    var originalName: String? = null
    var initialText: String? = null

    lateinit var watchedViewModel: WatchedViewModel
    var viewModelFactory: ViewModelStoreOwner? = null
    /**
     * Must be non-null by the time watchlistUpdateEvent delivers, because the result handler
     * dereferences it with !!.
     */
    var requestManager: g_2? = null


    override fun getImplLayoutId(): Int = R.layout.dialog_new_watch_list

    override fun onCreate() {
      

        var dia = this

        // The !! throws if viewModelFactory was not set before onCreate.
        watchedViewModel =
            ViewModelProvider(viewModelFactory!!).get(WatchedViewModel::class.java)

        var text = originalName

        var binding = WatchlistEditBinding.bind(popupContentView)
        var publicIcon = binding.publicIcon
        var privateIcon = binding.privateIcon
        var nameEditText = binding.nameInput

        if (selectedType == 0) {
            privateIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_select)
            publicIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_normal)
        } else {
            privateIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_normal)
            publicIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_select)
        }

        binding.saveText.setOnClickListener(RenameClickListener(binding, dia))
        binding.titleText.setText("Edit Watchlist")
        // A null originalName becomes "", so setSelection puts the cursor at 0; otherwise it lands
        // after the last character, e.g. 5 for "Homes".
        if (text == null) {
            text = ""
           
        }
        nameEditText.setText(text)
        nameEditText.setSelection(text!!.length)
        binding.deleteIcon.setOnClickListener(DispatchClickListener(binding, 5))

        binding.privateLayout.setOnClickListener(PopupOrRadioClickListener(1, dia, binding))

        binding.publicLayout.setOnClickListener(
            ClearOrRadioClickListener(
                1, dia, binding
            )
        )

        nameEditText.addTextChangedListener(RenameTextWatcher(binding, dia))


        val o = RenameWatchListDialogInitData1(dia)
        // With the dialog as owner, LiveData delivers only while it is at least STARTED and drops
        // the observer once it is DESTROYED.
        watchedViewModel.watchlistUpdateEvent.observe(
            dia,
            FunctionObserver(o)
        )


    }

    companion object {

        const val DEFAULT_TYPE = 0
    }

}
