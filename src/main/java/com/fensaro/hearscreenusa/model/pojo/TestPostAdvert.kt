/*
 * Carries one nullable advert id, collected in the adverts list of TestPost.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestPostAdvert(
    var id: Int? = null
)
