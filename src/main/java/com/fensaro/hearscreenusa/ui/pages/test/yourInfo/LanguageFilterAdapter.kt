/*
 * Backs a filterable dropdown of strings: replaceItems sets the full list, and the Filter builds
 * the shown list from it. publishResults copies the matches into filteredItems, which getCount and
 * getItem read. replaceItems never touches filteredItems, so new items only appear after a filter
 * has been published.
 */
package com.fensaro.hearscreenusa.ui.pages.test.yourInfo

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.fensaro.hearscreenusa.R

class LanguageFilterAdapter(context: Context, resId: Int)
    : ArrayAdapter<String>(context, resId, R.id.tv), Filterable {

    private val allItems = ArrayList<String>()
    private val filteredItems = ArrayList<String>()

    override fun getItem(position: Int): String = getFilteredItem(position)

    fun replaceItems(items: List<String>) {
        allItems.clear()
        allItems.addAll(items)
    }

    override fun getCount() = filteredItems.size

    fun getFilteredItem(index: Int) = filteredItems[index]

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(query: CharSequence?): Filter.FilterResults {
                val result = Filter.FilterResults()

                if (query.isNullOrBlank()) {
                    // A null or blank query shows a copy of every item.
                    result.values = ArrayList(allItems)
                    result.count = allItems.size
                    return result
                }

                val queryString = query.toString()
                val simple = queryString.length < 2
                val newItems = ArrayList<String>()

                allItems.forEachIndexed { index, item ->
                    val startsWith = (simple || index > 6) && item.startsWith(queryString, true)
                    if (startsWith) newItems.add(item)
                }

                result.values = newItems
                result.count = newItems.size
                return result
            }

            override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
                // A result with no matches leaves filteredItems as it was and only invalidates the
                // view.
                if (results != null && results.count > 0) {
                    filteredItems.clear()
                    filteredItems.addAll(results.values as ArrayList<String>)
                    notifyDataSetChanged()
                } else notifyDataSetInvalidated()
            }
        }
    }

}
