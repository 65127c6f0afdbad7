package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponsePrediction

class AudiologistListContract {
    interface AudiologistListView {
        fun showMessage(message: String?)
        fun showPredictions(predictions: List<AutoCompleteResponsePrediction>)
        fun showProgress()
        fun showEmpty()
        fun showError()
        /**
         * This is the only member that returns a value; the others return nothing.
         */
        fun isLocationEnabled(): Boolean
        fun showLocationError()
        fun onRefresh()
        fun onLoadMore()
        fun onSearch()
    }
}
