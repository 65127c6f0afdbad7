/*
 * Carries one test record: its ids, timestamps, scoring values, location, device details and
 * triplets.
 */
package com.fensaro.hearscreenusa.model.pojo

import java.util.ArrayList

/**
 * Every property is a nullable var that defaults to null, so the class can be built with no
 * arguments and any field may be left unset.
 */
class TestResponseData(
    var id: String? = null,
    var test_date: Long? = null,
    var software_version: String? = null,
    var language_competency: Int? = null,
    var snr: Float? = null,
    var score: Int? = null,
    var birth_year: Int? = null,
    var duration: Int? = null,
    var self_test: Boolean? = null,
    var volume: Int? = null,
    var hearing_view: Int? = null,
    var lat: Float? = null,
    var lng: Float? = null,
    var user_id: Int? = null,
    var deviceDetails: TestResponseDeviceDetails? = null,
    var triplets: ArrayList<TestPostTriplets>? = null,
    var updated_at: Long? = null,
    var created_at: Long? = null
)
