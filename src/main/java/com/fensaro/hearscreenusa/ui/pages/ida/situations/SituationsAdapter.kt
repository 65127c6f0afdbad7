/*
 * Supplies a ViewPager with nine fixed pages, each inflating the same layout and showing one
 * drawable. instantiateItem returns the page view itself as its key, so isViewFromObject can match
 * by identity and destroyItem can remove that same view from the container.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.situations

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fensaro.hearscreenusa.R

class SituationsAdapter(private val mContext: Context) : PagerAdapter() {
    val items: ArrayList<Situation>

    init {
        items = ArrayList()
        items.add(Situation(R.drawable.img_ida_1))
        items.add(Situation(R.drawable.img_ida_2))
        items.add(Situation(R.drawable.img_ida_3))
        items.add(Situation(R.drawable.img_ida_4))
        items.add(Situation(R.drawable.img_ida_5))
        items.add(Situation(R.drawable.img_ida_6))
        items.add(Situation(R.drawable.img_ida_7))
        items.add(Situation(R.drawable.img_ida_8))
        items.add(Situation(R.drawable.img_ida_9))
    }

    override fun instantiateItem(collection: ViewGroup, i: Int): Any {
        val item = items[i]
        // Inflated with attachToRoot false and added by hand below, since a PagerAdapter must
        // attach the page view in instantiateItem itself.
        val view = LayoutInflater.from(mContext).inflate(item.layoutId, collection, false) as ViewGroup
        val imageView: AppCompatImageView = view.findViewById(R.id.iv)
        imageView.setImageResource(item.imageRes)

        collection.addView(view)
        return view
    }

    override fun destroyItem(collection: ViewGroup, i: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean =
        view === obj

    companion object {
        /**
         * Index of the last page, matching the nine items added in init.
         */
        const val MAX_INDEX = 8
    }
}
