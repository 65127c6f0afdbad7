/*
 * Server reply to a clinic lookup whose data holds a clinic list.
 */
package com.fensaro.hearscreenusa.model.pojo

class ClinicResponse : GenericResponse<ClinicResponseData>() {

}
