/*
 * Declares the view contract the first advert screen's presenter calls to show its advert.
 */
package com.fensaro.hearscreenusa.ui.pages.test.advert1

class Advert1Contract {


    interface Advert1View {

        fun showAdvert()

    }


}
