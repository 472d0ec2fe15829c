/*
 * Pairs a caller-supplied pull-to-refresh layout with its RecyclerView. Nothing is inflated or
 * searched, so both references must be ready before construction.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding {
   public final SmartRefreshLayout refreshLayout;
   public final RecyclerView recyclerView;
   public RefreshListBinding(LinearLayout root, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
      this.refreshLayout = refreshLayout;
      this.recyclerView = recyclerView;
   }
}
