/*
 * Returned counterpart of IdaPostDataContinue, with the same fields.
 */
package com.fensaro.hearscreenusa.model.pojo

import java.util.ArrayList

class IdaResponseDataContinue(var answer: ArrayList<Int>? = null, var other: String? = null)
