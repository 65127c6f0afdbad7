/*
 * Has the same shape as TestPostIdaFeedbackContinue: a list of answer ints and an optional other
 * int.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestPostIdaFeedbackImprove(
    var answer: ArrayList<Int>? = null,
    var other: Int? = null
)
