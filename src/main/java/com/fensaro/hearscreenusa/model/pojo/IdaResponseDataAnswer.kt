/*
 * Answers as returned, mirroring the field names and types of IdaPostData.
 */
package com.fensaro.hearscreenusa.model.pojo

import java.util.ArrayList

class IdaResponseDataAnswer(var importance: Int? = null, var situations: ArrayList<Boolean>? = null, var feedback_improve: IdaResponseDataImprove? = null, var feedback_continue: IdaResponseDataContinue? = null)
