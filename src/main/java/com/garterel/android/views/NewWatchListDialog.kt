/*
 * Shows a full-screen dialog for creating a watch list. It inflates dialog_new_watch_list, gives
 * the save, private, public and delete views click listeners that each receive this dialog and a
 * number, and starts with the save button grey and the delete icon hidden. A
 * NewWatchListTextWatcher on the name input also gets the dialog, and two observers watch the
 * dialog-scoped WatchedViewModel. The binding and view model are lateinit and only set in
 * onCreateView, so anything that reads them through the dialog must run after that.
 */
package com.garterel.android.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.click.ClickDispatcher
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.account.AccountActionClickListener2
import com.garterel.android.ui.account.ActionClickListener3
import com.garterel.android.ui.account.ViewActionClickListener
import com.garterel.android.ui.watched.WatchedViewModel
import app.binding.WatchlistEditBinding

class NewWatchListDialog : BaseDialogFragment() {
    var mode: Int = 1
    lateinit var binding: WatchlistEditBinding
    lateinit var watchedViewModel: WatchedViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // ViewModelProvider(this) scopes the view model to this dialog, so it survives
        // configuration changes but is not shared with the host screen.
        watchedViewModel=ViewModelProvider(this).get(WatchedViewModel::class.java)
        binding = WatchlistEditBinding.bind(inflater.inflate(R.layout.dialog_new_watch_list, container, false))
        binding.run {
            saveText.setOnClickListener(ViewActionClickListener(this@NewWatchListDialog, 5))
            privateLayout.setOnClickListener(ClickDispatcher(this@NewWatchListDialog,
                6))
            publicLayout.setOnClickListener(AccountActionClickListener2(
                this@NewWatchListDialog, 4))
            deleteIcon.setOnClickListener(ActionClickListener3(this@NewWatchListDialog, 5))
        }
        // Save stays greyed out until a name is typed
        binding.saveText.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
        binding.saveText.setTextColor(resources.getColor(R.color.color_gray))
        // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when the
        // icon appears.
        binding.deleteIcon.visibility = View.INVISIBLE

        binding.nameInput.addTextChangedListener(NewWatchListTextWatcher(this))
        // A saved list is logged, announced and toasted, and the dialog closes; the end of any
        // request hides the loading dialog.
        watchedViewModel.addWatchlistEvent.observe(this, Observer(NewWatchListDialogInitData1(this)))

        watchedViewModel.operationSucceeded.observe(this, Observer(InitDataCallback(this)))

        // DialogFragment creates its dialog before onCreateView, so the dialog exists here, and a
        // tap outside its window cancels it.
        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 100 ms delay runs ShowKeyboardTask after the input is attached and laid out, not
        // while the view is still being created.
        binding.nameInput.postDelayed(ShowKeyboardTask(this),100)

    }
}
