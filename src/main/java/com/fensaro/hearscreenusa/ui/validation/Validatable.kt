/*
 * Single-method contract for objects that can report whether they are valid.
 */
package com.fensaro.hearscreenusa.ui.validation

interface Validatable {
    fun isValid(): Boolean
}
