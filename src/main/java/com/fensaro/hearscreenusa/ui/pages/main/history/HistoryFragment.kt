/*
 * Draws a line chart of the scores from the user's most recent tests, at most five, which
 * HistoryPresenter holds. It also switches the loading, error and no-scores views. A load is
 * requested on resume, when the fragment is shown, and on retry. The presenter calls
 * updateLoadingState when a fetch starts, and calls updateChart and then updateLoadingState when
 * it ends. Points sit at x = 1..count, and the x-axis formatter maps each whole x back to list
 * index x-1 to get its date label.
 */
package com.fensaro.hearscreenusa.ui.pages.main.history

import android.graphics.Color
import android.graphics.DashPathEffect
import android.support.v4.content.ContextCompat
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.components.XAxis
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.setGone
import com.fensaro.hearscreenusa.ui.pages.main.MainView
import kotlinx.android.synthetic.main.fragment_main_history.*

class HistoryFragment : MvpFragment<HistoryPresenter, HistoryContract.HistoryView, MainView>(),
    HistoryContract.HistoryView {


    override fun getLayoutId(): Int = R.layout.fragment_main_history

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    // Both this and onResume ask for a load. The presenter's 60-second guard turns a second call
    // within a minute into a no-op.
    override fun onFragmentShown() {
        presenter.loadHistory()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadHistory()

    }

    override fun initListeners(view: View) {
        view.apply {
            findViewById<View>(R.id.btn_retry).setOnClickListener {
                // Forces a fetch even when the last one started less than a minute ago.
                presenter.reload()
            }
        }

    }

    // Chart styling is set here once. configureXAxis also runs here with the current count, which
    // is 0 before the first load, so the axis spans just 0.5 to 0.5.
    override fun initViews(view: View) {
        chart1.apply {
            setDrawGridBackground(false)
            description.isEnabled = false
            setTouchEnabled(false)
            legend.isEnabled = false
        }

        configureLeftAxis()
        hideRightAxis()
        configureXAxis()

    }

    fun hideRightAxis() {
        chart1.apply {
            axisRight.setDrawGridLines(false)
            axisRight.setEnabled(false)
        }
    }

    fun configureLeftAxis() {
        chart1.axisLeft.apply {
            setDrawGridLines(false)
            setEnabled(true)
            setTextColor(Color.WHITE)
            setDrawAxisLine(false)
            // Ten labels over the fixed 0 to 100 score range. ScoreAxisFormatter blanks any label
            // below 10.
            setLabelCount(10)
            axisMinimum = 0f
            axisMaximum = 100f
            valueFormatter = ScoreAxisFormatter
        }
    }

    fun configureXAxis() {

        chart1.xAxis.apply {
            setDrawGridLines(false)
            setEnabled(true)
            position = XAxis.XAxisPosition.BOTTOM
            setAxisLineColor(Color.WHITE)
            setTextColor(Color.WHITE)
            // Two labels are requested per test, and the range has half a unit of padding on each
            // side. With 3 tests the axis runs from 0.5 to 3.5 and asks for 6 labels. The
            // formatter blanks every label except those at 1, 2 and 3.
            setLabelCount(presenter.getTestCount() * 2)
            axisMinimum = 0.5f
            axisMaximum = (presenter.getTestCount() + .5).toFloat()
            labelRotationAngle = 45f
            valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    val index = value.toInt()

                    // For example, value 2.0 gives index 2 and the date of tests[1], while 2.5 or
                    // 0.5 give an empty label.
                    if (value < 1 || index.toFloat() != value || value > presenter.getTestCount()) {
                        return ""
                    }
                    return presenter.getTestDateText((value - 1).toInt())
                }
            }
        }
    }

    override fun updateChart() {

        // Each view gets the opposite flag, so the no-scores text shows when empty and the chart
        // and its header show otherwise.
        tv_no_scores.setGone(!presenter.isEmpty())

        chart1.setGone(presenter.isEmpty())
        tv_chart_header.setGone(presenter.isEmpty())

        // After an error, the chart keeps whatever data it already had.
        if (!presenter.isEmpty() && !presenter.hasError()) {

            // Test i is drawn at x = i+1, which matches the axis formatter's value-1 lookup. Every
            // point starts with the normal score icon.
            val theValues = (1..presenter.getTestCount()).map {
                Entry(it.toFloat(), presenter.getScore(it - 1), ContextCompat.getDrawable(activity!!, R.drawable.ic_score))
            }

            // The highest score gets the top-score icon instead. On a tie, maxBy keeps the first
            // match, which is the older test because the list is in date order.
            theValues.maxBy { it.y }?.setIcon(ContextCompat.getDrawable(activity!!, R.drawable.ic_top_score))

            // The existing data set is reused so that the styling below is applied only once. Only
            // its values are swapped.
            if (chart1.data != null && chart1.data.dataSetCount > 0) {

                chart1.data.getDataSetByIndex(0).let {
                    (it as LineDataSet).values = theValues
                }


            } else {

                LineDataSet(theValues, "DataSet 1").apply {
                    setDrawIcons(true)
                    color = Color.WHITE
                    setCircleColor(Color.TRANSPARENT)
                    lineWidth = 1f
                    circleRadius = 30f
                    setDrawCircleHole(true)
                    valueTextColor = Color.TRANSPARENT
                    valueTextSize = 9f
                    setDrawFilled(false)
                    formLineWidth = 1f
                    formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
                    formSize = 15f
                    // If the fragment has no activity here, the return leaves updateChart itself,
                    // and the new data set is never attached to the chart.
                    fillDrawable =
                        ContextCompat.getDrawable(activity ?: return, R.drawable.color_cursor_transparent)

                }.also {
                    val dataSets = ArrayList<ILineDataSet>()
                    dataSets.add(it)

                    // create a data object with the data sets
                    val data = LineData(dataSets)

                    // set data
                    chart1.data = data
                }

            }

            // The axis range and label count depend on the test count, which may have changed
            // since initViews.
            configureXAxis()

            // After values are replaced in place, both the data and the chart must recompute their
            // bounds before invalidate redraws.
            chart1.data.notifyDataChanged()
            chart1.notifyDataSetChanged()

            chart1.invalidate()
        }
    }

    // The value is truncated to an integer: 0 gives "", 10.0 gives "10", 55.7 gives "55".
    private object ScoreAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            val intVal = value.toInt().toString()
            if (value < 10) {
                return ""
            }
            return intVal
        }

    }

    override fun updateLoadingState() {
        // The spinner and the error panel show only while no tests are held. A failed or running
        // refresh over existing data leaves the chart visible.
        loading.setGone(!presenter.isLoadingEmpty())
        error.setGone(!presenter.isErrorState())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object Factory {
        fun newInstance(): BaseFragment = HistoryFragment()
    }


}
