/*
 * Holds a nullable importance, a list of situation flags and two feedback entries, all unset by
 * default.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestPostIda(
    var importance: Int? = null,
    var situations: ArrayList<Boolean>? = null,
    var feedbaack_improve: TestPostIdaFeedbackContinue? = null,
    var feedbaack_continue: TestPostIdaFeedbackContinue? = null
)
