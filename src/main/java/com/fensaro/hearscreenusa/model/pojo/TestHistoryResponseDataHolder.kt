/*
 * Wraps the list of test results returned by the history request.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestHistoryResponseDataHolder(
         var tests: ArrayList<TestResponseData>
)
