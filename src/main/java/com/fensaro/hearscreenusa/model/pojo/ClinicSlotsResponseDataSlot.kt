/*
 * One bookable slot: its slot text and an integer duration.
 */
package com.fensaro.hearscreenusa.model.pojo

class ClinicSlotsResponseDataSlot(
    var slot: String,
    var duration: Int
)
