// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls.
package com.chad.library.adapter.base.entity;

/** An item that names its own row type. */
public interface MultiItemEntity {
    int getItemType();
}
