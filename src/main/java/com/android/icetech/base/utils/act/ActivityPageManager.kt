/*
 * Keeps a process-wide stack of Activity references that every ActivityPageManager shares, because
 * the stack lives in the companion object. Add and remove create the stack lazily.
 * removeAllActivity finishes each entry that is not already finishing and then empties the stack,
 * and get hands out one lazily built instance.
 */
package com.android.icetech.base.utils.act

import android.app.Activity

import java.util.Stack

/**
 * 类描述：activity 管理类
 */
class ActivityPageManager {
    /**
     * 添加activity
     */
    fun addActivity(activity: Activity?) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    /**
     * 删除activity
     */
    fun removeActivity(activity: Activity?) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.remove(activity)
    }

    /**
     * 删除所有的activity
     */
    fun removeAllActivity() {
        activityStack?.let {
            for (i in 0 until it.size) {
                // A null entry pushed through addActivity makes this throw before the stack is
                // cleared.
                val activity = it[i]!!
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
            // The stack is emptied only after the loop; entries are not removed during it, so the
            // indices stay valid.
            it.removeAll(it)
        }
    }

    companion object {
        /************************************************************************
         * 以下方法是对activityStack堆栈进行管理
         */
        private var activityStack: Stack<Activity?>? = null
        private var instance: ActivityPageManager? = null
        fun getActivityStack(): Stack<Activity?>? {
            return activityStack
        }

        fun setActivityStack(activityStack: Stack<Activity?>?) {
            Companion.activityStack = activityStack
        }

        /**
         * 类的实例化。
         *
         * @return ActivityPageManager 对象。
         */
        private fun getInstance(): ActivityPageManager {
            return instance ?: ActivityPageManager().also { instance = it }
        }

        /**
         * Synchronized on the companion, so two threads calling get for the first time cannot
         * build two instances.
         */
        @Synchronized
        fun get(): ActivityPageManager {
            return getInstance()
        }
    }
}
