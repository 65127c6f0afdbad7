/*
 * Shows clinics in a vertical RecyclerView where each row kind (header, clinic, premium clinic,
 * loader, error, location error, empty) has its own layout but shares one holder class. Both
 * getItemViewType and the holder's bindItem derive the row kind from getViewType, so the inflated
 * layout and the binding agree. Only clinic and premium rows are filled in and report clicks.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.ui.base.BaseListAdapter
import com.fensaro.hearscreenusa.ui.base.BaseViewHolder
import com.fensaro.hearscreenusa.ui.base.IndexedCallback

/**
 * Installing a LinearLayoutManager and setting itself as the adapter happen in init, so
 * constructing the adapter is enough to wire the given RecyclerView.
 */
class AudiologistRecyclerAdapter(recyclerView: RecyclerView, private val callback: IndexedCallback<ClinicListItem>) : BaseListAdapter<ClinicListItem>(recyclerView.context, callback) {
    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    /**
     * Every row kind uses AudiologistViewHolder and only the layout differs; a view type outside
     * the seven constants throws RuntimeException.
     */
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): AudiologistViewHolder = when {
        viewType == headerType -> AudiologistViewHolder(inflater.inflate(R.layout.audiologist_list_item_header, parent, false))
        viewType == itemType -> AudiologistViewHolder(inflater.inflate(R.layout.audiologist_list_item, parent, false))
        viewType == premiumType -> AudiologistViewHolder(inflater.inflate(R.layout.audiologist_list_item_premium, parent, false))
        viewType == loaderType -> AudiologistViewHolder(inflater.inflate(R.layout.audiologist_list_item_loader, parent, false))
        viewType == errorType -> AudiologistViewHolder(inflater.inflate(R.layout.audiologist_list_item_error, parent, false))
        viewType == locationErrorType -> AudiologistViewHolder(inflater.inflate(R.layout.audiologist_list_item_location_error, parent, false))
        viewType == emptyType -> AudiologistViewHolder(inflater.inflate(R.layout.audiologist_list_item_empty, parent, false))
        else -> throw RuntimeException()
    }

    /**
     * Trace: an item with viewType 2 whose isPremiumOrSycle() is true gives 3, one with viewType 6
     * stays 6, and a null item gives 2; if items is null, every position reports itemType.
     */
    override fun getItemViewType(position: Int) = items?.let { getViewType(it[position]) } ?: itemType

    /**
     * These values are both what ClinicListItem.viewType holds and what RecyclerView receives as
     * view types, so they must stay distinct.
     */
    companion object {
        val headerType = 1
        val itemType = 2
        val premiumType = 3
        val loaderType = 4
        val emptyType = 5
        val errorType = 6
        val locationErrorType = 7

        // Regular clinic items flagged as premium are shown with the premium layout
        fun getViewType(item: ClinicListItem?) = if (item === null) itemType else if (item.viewType == itemType) if (item.isPremiumOrSycle()) premiumType else itemType else item.viewType
    }

    /**
     * Builds a new item from viewType, distance and clinic; the clinic object itself is shared,
     * not duplicated.
     */
    override fun copyItem(data: ClinicListItem) = ClinicListItem(viewType = data.viewType, distance = data.distance, clinic = data.clinic)

    /**
     * The field names match the ids that the generated binding class assigns; bindItem reads them
     * only for clinic and premium rows.
     */
    class AudiologistViewHolder(view: View) : BaseViewHolder<ClinicListItem, IndexedCallback<ClinicListItem>>(view) {
        @BindView(R.id.tv_name) lateinit var tv_name: TextView
        @BindView(R.id.iv_instant_book) lateinit var iv_instant_book: ImageView
        @BindView(R.id.iv_nearest) lateinit var iv_nearest: ImageView
        @BindView(R.id.icons) lateinit var icons: View
        @BindView(R.id.tv_distance) lateinit var tv_distance: TextView
        @BindView(R.id.tv_phone) lateinit var tv_phone: TextView

        override fun onBind(data: ClinicListItem, callback: IndexedCallback<ClinicListItem>) {
            bindItem(data, callback)
        }

        fun bindItem(data: ClinicListItem, callback: IndexedCallback<ClinicListItem>) {
            val viewType = getViewType(data)
            // Rows of any other kind leave their views exactly as inflated.
            if (viewType == itemType || viewType == premiumType) {
                val clinic = data.clinic
                tv_name.text = clinic?.name ?: ""
                iv_instant_book.visibility = if (clinic?.instant_book ?: false) View.VISIBLE else View.GONE
                iv_nearest.visibility = if (clinic?.nearest ?: false) View.VISIBLE else View.GONE
                // The icon strip is visible when either badge is visible and hidden only when both
                // are hidden.
                this.icons.visibility = if ((clinic?.nearest ?: false) || (clinic?.instant_book ?: false)) View.VISIBLE else View.GONE
                // Distance in miles, always with a dot as decimal separator
                tv_distance.text = String.format("± %.2fmi", data.distance).replace(",", ".")
                // With a null distance the text is still set but the field is hidden; a distance
                // of 3.456 shows as ± 3.46mi.
                tv_distance.visibility = if (data.distance != null) View.VISIBLE else View.GONE
                // Only the first contact number is shown; a null or empty list hides the phone
                // field.
                val phone = clinic?.contact_numbers?.firstOrNull()
                tv_phone.text = phone ?: ""
                tv_phone.visibility = if (phone != null) View.VISIBLE else View.GONE
            }
            // The listener is set on every row, but only clinic and premium rows call back,
            // passing layoutPosition as the index.
            rootView.setOnClickListener { if (viewType == itemType || viewType == premiumType) callback.onItemClicked(data, layoutPosition) }
        }
    }
}
