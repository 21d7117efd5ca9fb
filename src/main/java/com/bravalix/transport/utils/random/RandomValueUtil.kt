/*
 * Builds strings of random decimal digits with leading zeros kept; a length of zero or less gives
 * an empty string.
 */
package com.bravalix.transport.utils.random

import kotlin.random.Random

object RandomValueUtil {

    /** [length] random decimal digits, e.g. "0427" for 4. */
    fun getRandomNumber(length: Int): String {
        val builder = StringBuilder()
        repeat(length) { builder.append(Random.nextInt(10)) }
        return builder.toString()
    }
}
