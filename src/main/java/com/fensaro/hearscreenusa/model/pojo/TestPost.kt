/*
 * Holds a test upload built from a DinTest. `from` fills only the test part and leaves adverts and
 * ida_tool null, so callers must set them afterwards if they are needed.
 */
package com.fensaro.hearscreenusa.model.pojo

import com.fensaro.hearscreenusa.model.database.DinTest

class TestPost(
    var test: TestPostTest? = null,
    var adverts: ArrayList<TestPostAdvert>? = null,
    var ida_tool: TestPostIda? = null
) {

    companion object {
        fun from(test: DinTest): TestPost {
            val result = TestPost()
            result.test = TestPostTest.from(test)
            return result
        }
    }
}
