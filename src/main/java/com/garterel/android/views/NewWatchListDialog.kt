package com.garterel.android.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import click.ContentActionClickListener
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.account.AccountOptionClickListener
import com.garterel.android.ui.account.ViewActionClickListener
import com.garterel.android.ui.account.WatchedActionClickListener
import com.garterel.android.ui.watched.WatchedViewModel
import app.binding.WatchlistEditBinding

class NewWatchListDialog : BaseDialogFragment() {
    var mode: Int = 1
    lateinit var binding: WatchlistEditBinding
    lateinit var watchedViewModel: WatchedViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The ViewModel is scoped to this dialog, so its LiveData state lasts only as long as the
        // dialog.
        watchedViewModel=ViewModelProvider(this).get(WatchedViewModel::class.java)
        binding = WatchlistEditBinding.bind(inflater.inflate(R.layout.dialog_new_watch_list, container, false))
        binding.run {
            saveText.setOnClickListener(ViewActionClickListener(this@NewWatchListDialog, 5))
            privateLayout.setOnClickListener(ContentActionClickListener(this@NewWatchListDialog,
                6))
            publicLayout.setOnClickListener(WatchedActionClickListener(
                this@NewWatchListDialog, 4))
            deleteIcon.setOnClickListener(AccountOptionClickListener(this@NewWatchListDialog, 5))
        }
        // Save stays greyed out until a name is typed
        binding.saveText.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
        binding.saveText.setTextColor(resources.getColor(R.color.color_gray))
        // The clear icon stays hidden until the input has text, matching the greyed Save button.
        binding.deleteIcon.visibility = View.INVISIBLE

        binding.nameInput.addTextChangedListener(NewWatchListTextWatcher(this))
        // LiveData replays its last value to a new observer, so the flag is set back to false
        // after refreshing. Otherwise a re-attached view would refresh the list again.
        watchedViewModel.addWatchlistEvent.observe(this, Observer {
            if(it==true){
                watchedViewModel.getWatchList(false)
                watchedViewModel.addWatchlistEvent.value=false
            }
        })

        watchedViewModel.operationSucceeded.observe(this, Observer {
            if(it==true){

                // The dialog closes before the list reload is requested. The flag is then cleared
                // so a replayed true cannot dismiss or reload a second time.
                dismiss()
                watchedViewModel.getWatchList(false)
                watchedViewModel.operationSucceeded.value=false
            }
        })

        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard task is posted 100 ms later rather than run at once, so it runs after the
        // view has been created and attached.
        binding.nameInput.postDelayed(ShowKeyboardTask(this),100)

    }
}
