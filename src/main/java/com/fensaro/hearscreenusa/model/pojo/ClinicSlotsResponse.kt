/*
 * Server reply to a slot lookup whose data holds booking slots.
 */
package com.fensaro.hearscreenusa.model.pojo

class ClinicSlotsResponse : GenericResponse<ClinicSlotsResponseData>() {

}
