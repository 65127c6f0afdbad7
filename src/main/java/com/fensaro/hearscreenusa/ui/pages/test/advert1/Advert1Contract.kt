package com.fensaro.hearscreenusa.ui.pages.test.advert1

class Advert1Contract {


    interface Navigator {

        /**
         * Called by the presenter once adverts have loaded and at least one exists.
         */
        fun showAdvert()

    }


}
