package com.fensaro.hearscreenusa.ui.pages.test.advert2

class Advert2Contract {


    interface Navigator {
        fun openNext()

        /**
         * Used on skip, on load and submit errors, and when a result cannot be shown yet.
         */
        fun openFallback()
    }


}
