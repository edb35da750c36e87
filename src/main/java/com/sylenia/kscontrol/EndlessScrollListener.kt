package com.sylenia.kscontrol

import android.widget.AbsListView

/**
 * Calls onLoadMore with the next page number once the list is scrolled to within visibleThreshold
 * rows of its end; a new call waits until the list has grown.
 */
abstract class EndlessScrollListener : AbsListView.OnScrollListener {
    private val visibleThreshold = 5
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // A shorter list than before means it was reset.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
            currentPage++
        }
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = true
            onLoadMore(currentPage + 1, totalItemCount)
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)
}
