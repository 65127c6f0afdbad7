/*
 * Answer payload for upload. The secondary constructor fills every field from an IdaModel, so
 * importance is -1 if step 2 was never set, and situations always holds nine flags.
 */
package com.fensaro.hearscreenusa.model.pojo

import java.util.ArrayList

class IdaPostData (var importance: Int? = null, var situations: ArrayList<Boolean>? = null, var feedback_improve: IdaPostDataImprove? = null, var feedback_continue: IdaPostDataContinue? = null) {

    constructor(idaModel: IdaModel) : this() {
        importance = idaModel.step2
        situations = idaModel.getSituations()
        feedback_continue = idaModel.getFeedbackContinue()
        feedback_improve = idaModel.getImprove()
    }
}
