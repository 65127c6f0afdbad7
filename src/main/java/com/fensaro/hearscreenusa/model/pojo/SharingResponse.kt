/*
 * A generic response whose data holds the credit count from sharing.
 */
package com.fensaro.hearscreenusa.model.pojo

class SharingResponse : GenericResponse<SharingResponseData>()
