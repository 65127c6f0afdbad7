/*
 * Shows the More tab as a fixed list of menu rows and passes taps on to its presenter. Once its
 * view exists, it builds a MoreRecyclerAdapter on the layout's recycler view, with itself as the
 * click callback, and fills it from buildItems. A tapped row comes back through onItemClicked,
 * which picks a presenter action by the row's title resource id. The presenter then drives
 * navigation through the hosting MainView.
 */
package com.fensaro.hearscreenusa.ui.pages.main.more

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.IndexedCallback
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.RecyclerViewList
import com.fensaro.hearscreenusa.ui.pages.main.MainView
import kotlinx.android.synthetic.main.fragment_main_more.*

class MoreFragment : MvpFragment<MorePresenter, MoreContract.View, MainView>(), IndexedCallback<MoreItem>, MoreContract.View {

    companion object {
        fun newInstance(): BaseFragment {
            return MoreFragment()
        }
    }

    // Created in onViewCreated. Reading it before the view exists throws, since it is lateinit.
    lateinit var adapter: MoreRecyclerAdapter

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is a synthetic lookup from the fragment_main_more layout, and it only resolves once
        // the fragment's view exists, which is why it is done here.
        val recyclerView: RecyclerView = recycler_view

        // The adapter's constructor attaches itself and a layout manager to this recycler view, so
        // nothing more needs to be set here.
        adapter = MoreRecyclerAdapter(recyclerView, this)

        adapter.setItems(buildItems())
    }

    // List order is display order. Each titleRes here needs a matching branch in onItemClicked or
    // its row does nothing.
    fun buildItems(): RecyclerViewList<MoreItem> {
        val items = RecyclerViewList<MoreItem>()

        items.add(
            MoreItem(
                iconRes = R.drawable.ic_info,
                titleRes = R.string.fragment_main_more_about
            )
        )
        items.add(
            MoreItem(
                iconRes = R.drawable.ic_dollar,
                titleRes = R.string.fragment_main_more_buy
            )
        )
        items.add(
            MoreItem(
                iconRes = R.drawable.ic_logout,
                titleRes = R.string.fragment_main_more_sign_out
            )
        )

        return items
    }

    override fun onItemClicked(item: MoreItem, index: Int) {
        // Rows are told apart by their title string id, not by index, so reordering buildItems is
        // harmless. A titleRes with no branch falls through and is silently ignored.
        when (item.titleRes) {
            R.string.fragment_main_more_about -> presenter.navigateToAbout()
            R.string.fragment_main_more_buy -> presenter.navigateToBuy()
            R.string.fragment_main_more_sign_out -> presenter.signOut()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_more
    }

}
