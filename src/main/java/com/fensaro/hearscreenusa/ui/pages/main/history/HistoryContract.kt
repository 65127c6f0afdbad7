/*
 * Callbacks the history presenter uses to redraw the chart and the status views.
 */
package com.fensaro.hearscreenusa.ui.pages.main.history

class HistoryContract {

    interface HistoryView{
        fun updateChart()
        fun updateLoadingState()
    }

}
