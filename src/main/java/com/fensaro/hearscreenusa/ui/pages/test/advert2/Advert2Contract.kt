package com.fensaro.hearscreenusa.ui.pages.test.advert2

class Advert2Contract {


    interface Advert2View {
        fun showAdvert()

        /**
         * Used on retry, on load and submit errors, and when a result cannot be shown yet.
         */
        fun updateErrorViews()
    }


}
