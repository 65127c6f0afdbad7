/*
 * Wraps the returned record in a field named ida_tool, like IdaPost.
 */
package com.fensaro.hearscreenusa.model.pojo

class IdaResponseDataHolder(var ida_tool: IdaResponseData? = null)
