package com.fensaro.hearscreenusa.model.pojo

import com.fensaro.hearscreenusa.model.UserPreferences

class TestHistoryResponse: GenericResponse<TestHistoryResponseDataHolder>() {

    /**
     * Stores the score of the latest-dated test; on equal dates the earlier entry is kept.
     */
    fun storeLastScore(sharedPreferenceDao: UserPreferences){
        var lastTest: TestResponseData? = null
        val tests = data?.tests
        if (tests != null) {
            for (test in tests) {
                // a test without a date counts as 1, a missing or undated latest test as 0
                if ((test.test_date ?: 1L) > (lastTest?.test_date ?: 0L)) {
                    lastTest = test
                }
            }
        }
        // -2 is stored when there is no data or no tests.
        sharedPreferenceDao.lastScore = lastTest?.score ?: -2
    }
}
