package com.bravalix.transport.utils.list

object ListUtils {

    /** ["a", "b"] gives "a,b"; an empty list gives "". */
    fun listToString(list: List<String>): String = list.joinToString(",")
}
