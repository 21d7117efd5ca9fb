/*
 * Copies text onto the system clipboard as a plain-text clip labelled "text", replacing the
 * current clip.
 */
package com.bravalix.transport.utils.clip

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardHelper(private val context: Context) {

    fun copyText(text: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
