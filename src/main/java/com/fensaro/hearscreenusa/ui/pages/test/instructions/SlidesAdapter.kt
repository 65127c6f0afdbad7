/*
 * Supplies the three instruction slides to the pager. It inflates each slide from its layout and
 * removes it when the pager discards it. Only the middle slide, index 1, is wired to the
 * presenter: its seek bar and its plus and minus buttons set the tone volume, and a link in its
 * description opens the no-sound dialog. Seek-bar progress 0 to 99 maps to volume 1 to 100.
 */
package com.fensaro.hearscreenusa.ui.pages.test.instructions

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.ui.UrlLinkMovementMethod
import com.fensaro.hearscreenusa.ui.views.SeekBarWithHint

class SlidesAdapter(private val context: Context, private val presenter: InstructionsPresenter) :
    PagerAdapter(), SeekBar.OnSeekBarChangeListener {

    companion object {
    }

    private val slides: ArrayList<Slide> = ArrayList()
    /**
     * Holds the seek bar of the most recently inflated middle slide, which the plus and minus
     * handlers read.
     */
    private var seekBar: SeekBarWithHint? = null

    /**
     * The order here fixes the page indices that the presenter and fragment test against.
     */
    init {
        slides.add(Slide(R.layout.fragment_test_instructions_slide_1))
        slides.add(Slide(R.layout.fragment_test_instructions_slide_2))
        slides.add(Slide(R.layout.fragment_test_instructions_slide_3))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = slides[position]
        val layout = LayoutInflater.from(context)
                .inflate(slide.layoutRes, container, false) as ViewGroup
        if (position == 1) {
            //init seekbar
            seekBar = layout.findViewById(R.id.seekbar)
            // Volume counts from 1 and progress from 0, so a stored volume of 50 shows as progress
            // 49. The listener is attached afterwards, so this initial value does not call
            // setVolume.
            seekBar?.progress = presenter.getVolume() - 1
            seekBar?.setOnSeekBarChangeListener(this)
            layout.findViewById<AppCompatImageView>(R.id.iv_minus).setOnClickListener {
                // Stops at 0 here and at 99 in the plus handler. Each step fires
                // onProgressChanged, which updates the volume.
                if (seekBar!!.progress > 0) {
                    seekBar!!.progress = seekBar!!.progress - 1
                }
            }
            layout.findViewById<AppCompatImageView>(R.id.iv_plus).setOnClickListener {
                if (seekBar!!.progress < 99) {
                    seekBar!!.progress = seekBar!!.progress + 1
                }
            }
            layout.findViewById<TextView>(R.id.tv_description).movementMethod =
                object : UrlLinkMovementMethod() {
                    override fun openUrl(url: String?) {
                        // Only the no_sound link is acted on; any other URL is ignored.
                        when (url) {
                            "no_sound" -> {
                                presenter.showNoSound()
                            }
                        }
                    }
                }
        }
        // The inflated view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return slides.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Runs for user drags and button steps alike. Progress 0 gives volume 1, and 99 gives 100.
        presenter.setVolume(progress + 1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
