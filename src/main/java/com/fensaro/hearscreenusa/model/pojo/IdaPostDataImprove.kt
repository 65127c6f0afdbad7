/*
 * Zero-based positions of the chosen step 4 options, plus the free-text other answer.
 */
package com.fensaro.hearscreenusa.model.pojo

import java.util.ArrayList

class IdaPostDataImprove(var answer: ArrayList<Int>? = null, var other: String? = null)
