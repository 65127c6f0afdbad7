/*
 * Holds a user's answers to a four-step questionnaire and converts them into upload form. Steps 1,
 * 3 and 4 store Android resource ids of the chosen images or strings, and step 2 stores one
 * integer. The getters map those ids to a fixed-length flag list or to zero-based option
 * positions, and IdaPostData reads them when it is built.
 */
package com.fensaro.hearscreenusa.model.pojo

import com.fensaro.hearscreenusa.R

import java.util.ArrayList

class IdaModel() {

    /**
     * Stays -1 until set.
     */
    var step2 = -1
    var step1: ArrayList<Int> = arrayListOf()
    var step3: ArrayList<Int> = arrayListOf()
    var step4: ArrayList<Int> = arrayListOf()
    var step3Other: String = ""
    var step4Other: String = ""

    /**
     * Lists are copied by reference, so afterwards both models share them and edits to either
     * model's step lists show in both.
     */
    fun copyValues(model: IdaModel) {
        step1 = model.step1
        step2 = model.step2
        step3 = model.step3
        step3Other = model.step3Other
        step4 = model.step4
        step4Other = model.step4Other
    }

    // One flag per situation image, true when that image was selected in step 1
    fun getSituations(): ArrayList<Boolean> {
        val situations = arrayListOf<Boolean>()
        // The result always has nine entries in this order. For example, step1 holding img_ida_2
        // and img_ida_5 gives false, true, false, false, true, false, false, false, false. Any id
        // outside this array is ignored.
        val ids = intArrayOf(R.drawable.img_ida_1, R.drawable.img_ida_2, R.drawable.img_ida_3, R.drawable.img_ida_4, R.drawable.img_ida_5, R.drawable.img_ida_6, R.drawable.img_ida_7, R.drawable.img_ida_8, R.drawable.img_ida_9)
        for (id in ids) {
            if (step1.contains(id)) situations.add(true)
            else situations.add(false)
        }

        return situations
    }

    // Selected step 3 options are reported by their position in the option list
    fun getFeedbackContinue(): IdaPostDataContinue {
        val continues = IdaPostDataContinue()
        continues.answer = arrayListOf()
        val ids = intArrayOf(R.string.ida_3_1, R.string.ida_3_2, R.string.ida_3_3, R.string.ida_3_4, R.string.ida_3_5)
        var i = 0
        // Walking the fixed ids rather than step3 keeps answers ascending and free of duplicates:
        // step3 holding ida_3_5 and ida_3_2 yields [1, 4].
        for (id in ids) {
            if (step3.contains(id)) continues.answer!!.add(i)
            i++
        }
        continues.other = step3Other

        return continues
    }

    // Selected step 4 options are reported by their position in the option list
    fun getImprove(): IdaPostDataImprove {
        val improve = IdaPostDataImprove()
        improve.answer = arrayListOf()
        val ids = intArrayOf(R.string.ida_4_1, R.string.ida_4_2, R.string.ida_4_3, R.string.ida_4_4, R.string.ida_4_5)
        var i = 0
        // Same mapping as step 3: ida_4_1 becomes 0 and ida_4_5 becomes 4.
        for (id in ids) {
            if (step4.contains(id)) improve.answer!!.add(i)
            i++
        }
        improve.other = step4Other

        return improve
    }
}
