/*
 * A generic response whose data holds per-network sharing flags.
 */
package com.fensaro.hearscreenusa.model.pojo

class SharingStatusResponse : GenericResponse<SharingStatusResponseData>()
