// Stand-in for XUpdate's failure listener (com.xuexiang.xupdate.listener), kept as a setting.
package com.xuexiang.xupdate.listener

import com.xuexiang.xupdate.entity.UpdateError

fun interface OnUpdateFailureListener {
    fun onFailure(error: UpdateError)
}
