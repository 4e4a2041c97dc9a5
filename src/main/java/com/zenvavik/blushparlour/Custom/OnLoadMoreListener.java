/*
 * Single-method callback interface; implementers supply onLoadMore, which takes no arguments and
 * returns nothing.
 */
package com.zenvavik.blushparlour.Custom;

public interface OnLoadMoreListener {
    void onLoadMore();
}
