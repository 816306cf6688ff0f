// Stands in for TextDrawable's ColorGenerator (com.amulyakhare.textdrawable.util), which no registry here
// serves. A small replacement written for this project from its callers (other/extensions/AnyExt.kt): picks
// a colour from a fixed palette by the key's hash, so the same key always gets the same colour.
package com.amulyakhare.textdrawable.util

import kotlin.math.abs

class ColorGenerator private constructor(private val colors: List<Int>) {

    fun getColor(key: Any): Int = colors[abs(key.hashCode() % colors.size)]

    companion object {
        @JvmField
        val DEFAULT = ColorGenerator(
            listOf(0xFFF16364, 0xFFF58559, 0xFFF9A43E, 0xFFE4C62E, 0xFF67BF74, 0xFF59A2BE, 0xFF2093CD, 0xFFAD62A7, 0xFF805781)
                .map { it.toInt() }
        )

        @JvmField
        val MATERIAL = ColorGenerator(
            listOf(
                0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1,
                0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65, 0xFFD4E157, 0xFFFFD54F, 0xFFFFB74D, 0xFFA1887F,
                0xFF90A4AE
            ).map { it.toInt() }
        )
    }
}
