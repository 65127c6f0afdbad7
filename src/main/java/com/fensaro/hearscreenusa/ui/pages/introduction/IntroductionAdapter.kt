/*
 * Supplies the five introduction images as pages to a ViewPager. Each page is inflated from its
 * slide's layout, given its image and added to the container by hand. The inflated view is also
 * returned as the page's key, which is why isViewFromObject compares by identity and destroyItem
 * removes that same object.
 */
package com.fensaro.hearscreenusa.ui.pages.introduction

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.fensaro.hearscreenusa.R

class IntroductionAdapter(private val context: Context) : PagerAdapter() {

    private val slides = arrayListOf(
        IntroductionSlide(R.drawable.tut_screen1),
        IntroductionSlide(R.drawable.tut_screen2),
        IntroductionSlide(R.drawable.tut_screen3),
        IntroductionSlide(R.drawable.tut_screen4),
        IntroductionSlide(R.drawable.tut_screen5)
    )

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val slide = slides[position]
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the view is added explicitly below; the container is still
        // passed so the layout params resolve against it.
        val layout = inflater.inflate(slide.layoutRes, collection, false) as ViewGroup

        val imageView: ImageView = layout.findViewById(R.id.iv_introduction)
        imageView.setImageResource(slide.imageRes)

        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return slides.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Holds only because instantiateItem returns the page view itself as the key.
        return view === `object`
    }
}
