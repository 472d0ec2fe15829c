package com.garterel.android.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R

/**
 * p inflates hs_quick_view_load_more without attaching it to parent. The other overrides fetch
 * children of that layout by id, so each id must exist in it.
 */
class LoadMoreViewFactory : androidx.privacysandbox.ads.adservices.topics.d_2() {
    override fun p(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.hs_quick_view_load_more, parent, false)
    }

    override fun n(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun k(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun m(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun l(holder: BaseViewHolder): View {
        return holder.getView<View>(R.id.load_more_load_end_view)
    }
}
