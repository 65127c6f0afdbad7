/*
 * Declares no properties, so its instances hold no device data.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestResponseDeviceDetails
