/*
 * Pairs one introduction image with the single layout every slide shares.
 */
package com.fensaro.hearscreenusa.ui.pages.introduction

import com.fensaro.hearscreenusa.R

class IntroductionSlide(val imageRes: Int) {

    val layoutRes: Int
        get() = R.layout.fragment_introduction
}
