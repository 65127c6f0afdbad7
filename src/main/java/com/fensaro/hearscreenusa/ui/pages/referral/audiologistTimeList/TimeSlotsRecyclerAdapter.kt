/*
 * Shows a vertical list of date rows and time slot rows, where each item's id picks one of four
 * layouts and a time slot row offers up to three time buttons. Constructing the adapter attaches
 * it and a linear layout manager to the given RecyclerView. Row clicks and button clicks go to the
 * TimeSlotCallback. Button clicks also move the disabled, selected state through one reference
 * kept in the companion object, so a click re-enables whichever button was last recorded, in any
 * row.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.ui.base.BaseListAdapter
import com.fensaro.hearscreenusa.ui.base.BaseViewHolder
import java.lang.ref.WeakReference

class TimeSlotsRecyclerAdapter(
        recyclerView: RecyclerView,
        private val callback: TimeSlotCallback) : BaseListAdapter<TimeSlotItem>(recyclerView.context, callback){

    /**
     * Wires itself in at construction, so callers need not set the adapter or the layout manager;
     * the RecyclerView itself is not kept as a field.
     */
    init {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TimeSlotsRecyclerAdapter
        }
    }

    // Copies the item; the fields not passed keep their default values
    override fun copyItem(data: TimeSlotItem): TimeSlotItem {
        return TimeSlotItem(
                data.id,
                data.date,
                selectedIndex = data.selectedIndex,
                firstTime = data.firstTime,
                secondTime = data.secondTime,
                thirdTime = data.thirdTime
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotsViewHolder {
        // The view type is the item's id (see getItemViewType), so an id from 1 to 4 picks one of
        // four layouts, and any other id throws. All four layouts use the same holder class, whose
        // onBind decides which views to touch.
        return when (viewType) {
            ViewTypes.TYPE_TOP ->
                TimeSlotsViewHolder(inflater.inflate(R.layout.time_slot_list_item_top, parent, false))
            ViewTypes.TYPE_SEPARATOR ->
                TimeSlotsViewHolder(inflater.inflate(R.layout.time_slot_list_item_separator, parent, false))
            ViewTypes.TYPE_TIME_SLOTS ->
                TimeSlotsViewHolder(inflater.inflate(R.layout.time_slot_list_item_time_slots, parent, false))
            ViewTypes.TYPE_BOTTOM ->
                TimeSlotsViewHolder(inflater.inflate(R.layout.time_slot_list_item_bottom, parent, false))
            else -> throw RuntimeException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Reuses the item id as the view type: an item with id 3, for example, is inflated from
        // the time slots layout. A null list or a null item throws.
        return items?.get(position)?.id ?:
                throw RuntimeException()
    }

    /**
     * The type constants and the shared selection live at class level, so every holder and every
     * adapter instance shares them.
     */
    companion object ViewTypes {
        val TYPE_TOP = 1
        val TYPE_SEPARATOR = 2
        val TYPE_TIME_SLOTS = 3
        val TYPE_BOTTOM = 4
        // The time slot button that is currently selected (and therefore disabled)
        private var selectedView: WeakReference<View>? = null
        /**
         * The button is held weakly, so this reference alone does not keep it alive. Once it is
         * collected, get() returns null and the listeners skip re-enabling it.
         */
        fun setSelectedView(view: WeakReference<View>?) {
            this.selectedView = view
        }

        fun getSelectedView(): WeakReference<View>? {
            return this.selectedView
        }
    }

    class TimeSlotsViewHolder(view: View) : BaseViewHolder<TimeSlotItem, TimeSlotCallback>(view) {

        @BindView(R.id.tv_date)
        lateinit var tv_date: TextView
        @BindView(R.id.btn_1)
        lateinit var btn_1: Button
        @BindView(R.id.btn_2)
        lateinit var btn_2: Button
        @BindView(R.id.btn_3)
        lateinit var btn_3: Button
        @BindView(R.id.root)
        lateinit var root: ViewGroup

        /**
         * The id decides which views are filled. The top row sets the date and a row click, and
         * the bottom row sets only a row click. Time slot rows set up the three buttons, while
         * separators and other ids get nothing.
         */
        override fun onBind(data: TimeSlotItem, callBack: TimeSlotCallback) {
            when {
                data.id == TYPE_TOP -> {
                    tv_date.text = data.date
                    rootView.setOnClickListener {
                        // Passes the holder's current layout position, whereas button clicks pass
                        // the button index 0 to 2 instead.
                        callBack.onSlotClicked(data, layoutPosition)
                    }
                }
                data.id == TYPE_BOTTOM -> {
                    rootView.setOnClickListener {
                        callBack.onSlotClicked(data, layoutPosition)
                    }
                }
                data.id == TYPE_TIME_SLOTS -> {
                    // A missing time hides its button as INVISIBLE, which keeps its space so the
                    // other buttons stay in place.
                    if (data.firstTime == null) {
                        btn_1.visibility = View.INVISIBLE
                    } else {
                        btn_1.visibility = View.VISIBLE
                        btn_1.text = data.firstTime
                    }
                    if (data.secondTime == null) {
                        btn_2.visibility = View.INVISIBLE
                    } else {
                        btn_2.visibility = View.VISIBLE
                        btn_2.text = data.secondTime
                    }
                    if (data.thirdTime == null) {
                        btn_3.visibility = View.INVISIBLE
                    } else {
                        btn_3.visibility = View.VISIBLE
                        btn_3.text = data.thirdTime
                    }

                    // Holders are recycled, so a button disabled for a previous item must be
                    // re-enabled before this item's selection is applied.
                    btn_1.isEnabled = true
                    btn_2.isEnabled = true
                    btn_3.isEnabled = true

                    // selectedIndex holds the index of the selected button
                    when (data.selectedIndex) {
                        // An index outside 0 to 2 leaves all three buttons enabled and keeps the
                        // previous selection.
                        0 -> {
                            btn_1.isEnabled = false
                            // Binding a selected row also replaces the shared reference, so the
                            // last row bound with a selection holds the button that the next click
                            // re-enables.
                            setSelectedView(WeakReference(btn_1))
                        }
                        1 -> {
                            btn_2.isEnabled = false
                            setSelectedView(WeakReference(btn_2))
                        }
                        2 -> {
                            btn_3.isEnabled = false
                            setSelectedView(WeakReference(btn_3))
                        }
                    }

                    // New listeners are made on each bind and capture this item, so a recycled
                    // holder reports the item it now shows.
                    btn_1.setOnClickListener(FirstButtonClickListener(callBack, data))
                    btn_2.setOnClickListener(SecondButtonClickListener(callBack, data))
                    btn_3.setOnClickListener(ThirdButtonClickListener(callBack, data))

                }
            }
        }

        /**
         * Reports button index 0 as the position, then re-enables the previously selected button,
         * disables this one and records it. Unlike the other two listeners, it calls the callback
         * before changing the buttons.
         */
        private class FirstButtonClickListener(val callback: TimeSlotCallback, val data: TimeSlotItem) : View.OnClickListener {
            override fun onClick(view: View?) {
                callback.onSlotButtonClicked(data, 0)
                getSelectedView()?.get()?.isEnabled = true
                view!!.isEnabled = false
                setSelectedView(WeakReference(view))
            }
        }

        /**
         * Same steps with index 1, but the buttons change before the callback runs. For example,
         * if btn_1 in one row was selected, clicking btn_2 in another row re-enables that btn_1
         * and disables this btn_2.
         */
        private class SecondButtonClickListener(val callback: TimeSlotCallback, val data: TimeSlotItem) : View.OnClickListener {
            override fun onClick(view: View?) {
                getSelectedView()?.get()?.isEnabled = true
                view!!.isEnabled = false
                callback.onSlotButtonClicked(data, 1)
                setSelectedView(WeakReference(view))
            }
        }

        /**
         * Same as the second listener, with index 2.
         */
        private class ThirdButtonClickListener(val callback: TimeSlotCallback, val data: TimeSlotItem) : View.OnClickListener {
            override fun onClick(view: View?) {
                getSelectedView()?.get()?.isEnabled = true
                view!!.isEnabled = false
                callback.onSlotButtonClicked(data, 2)
                setSelectedView(WeakReference(view))
            }
        }
    }

}
