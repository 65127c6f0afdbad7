/*
 * Upload body linking built answers to a test's server id, which is null when that id does not
 * parse as a Long.
 */
package com.fensaro.hearscreenusa.model.pojo

import com.fensaro.hearscreenusa.model.database.DinTest

class IdaPost(var ida_tool: IdaPostData? = null, var test_id: Long? = null) {

    constructor(idaModel: IdaModel, test: DinTest) : this() {
        ida_tool = IdaPostData(idaModel)
        test_id = test.serverId.toLongOrNull()
    }
}
