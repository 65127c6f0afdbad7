/*
 * Payload of a slot reply; the slots list may be null.
 */
package com.fensaro.hearscreenusa.model.pojo

class ClinicSlotsResponseData(
    var slots: ArrayList<ClinicSlotsResponseDataSlot>?
)
