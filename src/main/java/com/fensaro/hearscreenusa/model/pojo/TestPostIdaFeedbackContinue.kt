/*
 * Holds a list of chosen answer ints plus an optional other int.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestPostIdaFeedbackContinue(
    var answer: ArrayList<Int>? = null,
    var other: Int? = null
)
