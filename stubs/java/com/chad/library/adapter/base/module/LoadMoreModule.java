// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper): marks an adapter that has a load-more footer; the library is not served here.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
