/*
 * Returned counterpart of IdaPostDataImprove, with the same fields.
 */
package com.fensaro.hearscreenusa.model.pojo

import java.util.ArrayList

class IdaResponseDataImprove(var answer: ArrayList<Int>? = null, var other: String? = null)
