/*
 * Stored questionnaire record returned by the server: ids, answers, location, and creation and
 * update times.
 */
package com.fensaro.hearscreenusa.model.pojo

class IdaResponseData(var id: Long? = null, var user_id: Long? = null, var test_id: Long? = null, var answer: IdaResponseDataAnswer? = null, var location: IdaResponseDataLocation? = null, var created_at: Long? = null, var updated_at: Long? = null)
