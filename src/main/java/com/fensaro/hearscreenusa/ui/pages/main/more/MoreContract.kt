/*
 * Declares the marker view interface the More page presenter binds to.
 */
package com.fensaro.hearscreenusa.ui.pages.main.more

class MoreContract {

    interface View

}
