/*
 * Drives the order-preference screen and checks both what it saves to the backend's listen
 * settings and what it shows when reopened. The first test reaches the screen from the hall. It
 * picks a loading distance, immediate orders and an appointment range, then saves. Afterwards it
 * reads listen/get and the hall's rows, which narrow to the matching orders. The second test seeds
 * the settings through listen/save. It then checks the restored choices, the refusal of a range
 * whose start passes its end, and the reset of the range before saving.
 */
package com.bravalix.transport.rush

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.rush.OrderPreferenceActivity
import com.bravalix.transport.utils.time.DateUtils
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderPreferenceTest : RushTestBase() {

    private fun grid(a: OrderPreferenceActivity, id: Int) = a.findViewById<RecyclerView>(id)

    /** Turns the day wheel of the open time popup to its last day, as a finger drags it up. */
    private fun dayWheelToLast() {
        // The touches are raw events on the wheel. A down at y 500 followed by a move to -5000
        // drags it far past its end, so it stops at the last entry whatever today's date is.
        val wheel = popup()!!.contentView.findViewById<View>(R.id.wheel_day)
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to -5000f, MotionEvent.ACTION_UP to -5000f))
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
    }

    private fun listen() = api("transport/zxd/driver/listen/get").getJSONObject("data")

    @Test
    fun savedPreferencesDecideTheHallsOrders() {
        openHall()
        hallView<View>(R.id.tv_order_preference).performClick()
        val screen = launch(OrderPreferenceActivity::class.java, shadowOf(home).nextStartedActivity)
        // Waits for the distance grid to show its saved choice, 不限, before anything is touched.
        idleUntil { checked(grid(screen, R.id.recycler_distance)) == listOf("不限") }

        item(grid(screen, R.id.recycler_distance), 1).performClick()          // <50km to the loading place
        screen.findViewById<View>(R.id.tv_now).performClick()                  // immediate orders
        screen.findViewById<View>(R.id.tv_appointment).performClick()          // and appointments from now to the day after tomorrow
        // Picks the end field before turning the wheel, so the start stays at today.
        popup()!!.contentView.findViewById<View>(R.id.lin_end).performClick()
        dayWheelToLast()
        popup()!!.contentView.findViewById<View>(R.id.card_confirm).performClick()
        // The expected label runs from today at 00:00 to two days later at 00:00. It is built from
        // the date part (first ten characters) of DateUtils' two-days-ahead time, with the time
        // fixed at 00:00.
        val range = DateUtils.fetchCurrentDate() + " 00:00-" + DateUtils.calculateDate(DateUtils.fetchCurrentTime(), 2).substring(0, 10) + " 00:00"
        assertEquals("预约单$range", text(screen, R.id.tv_appointment))
        screen.findViewById<View>(R.id.tv_appointment).performClick()          // confirmed again: the range takes the old one's place
        popup()!!.contentView.findViewById<View>(R.id.lin_end).performClick()
        dayWheelToLast()
        popup()!!.contentView.findViewById<View>(R.id.card_confirm).performClick()

        screen.findViewById<View>(R.id.card_save).performClick()
        idleUntil { screen.isFinishing }
        assertEquals("操作成功", lastToast())
        // Item 1 of the distance grid is stored as 50. timePreference holds exactly two entries, 0
        // for immediate orders and the range, so the second confirm replaced the range instead of
        // adding one.
        assertEquals("50", listen().getString("loadingPlaceDistance"))
        assertEquals(listOf("0", range), JSONArray(listen().getString("timePreference")).let { a -> (0 until a.length()).map { a.getString(it) } })
        // With these preferences the hall narrows to three orders, in the order listed.
        idleUntil { rows().adapter!!.itemCount == 3 }
        assertEquals(listOf("上海市普陀区曹杨路1040号", "上海市闵行区莘建东路58号", "上海市静安区共和新路1988号"), rowAddresses())

        hallView<View>(R.id.tv_wait_order).performClick()   // turning listening off keeps the saved preferences
        idleUntil { listen().getString("isOpen") == "0" }
        assertEquals("50", listen().getString("loadingPlaceDistance"))
    }

    @Test
    fun screenRestoresSavedChoicesAndChecksTheAppointmentRange() {
        loggedIn()
        // Seeds the settings directly. loadingUnloadingDistance 100 appears as <100km in the
        // unloading grid and maxFollowers 2 as 2人跟车. The 0 entry of timePreference marks immediate
        // orders as chosen, drawn in #FF710A.
        api("transport/zxd/driver/listen/save", mapOf("isOpen" to "1", "loadingUnloadingDistance" to "100", "maxFollowers" to "2",
            "timePreference" to "[\"0\",\"2030-01-02 08:00-2030-01-02 18:00\"]"))
        val screen = launch(OrderPreferenceActivity::class.java)
        // Waits until the followers grid reflects the seeded value before the other checks.
        idleUntil { checked(grid(screen, R.id.recycler_person)) == listOf("2人跟车") }
        assertEquals(listOf("不限"), checked(grid(screen, R.id.recycler_distance)))
        assertEquals(listOf("<100km"), checked(grid(screen, R.id.recycler_distance_down)))
        assertEquals("预约单2030-01-02 08:00-2030-01-02 18:00", text(screen, R.id.tv_appointment))
        assertEquals(Color.parseColor("#FF710A"), screen.findViewById<TextView>(R.id.tv_now).currentTextColor)

        // Without lin_end the wheel turned is the start's. Moving the start to the last day puts
        // it after the saved end, so confirm is refused with a toast and the label keeps the old
        // range.
        screen.findViewById<View>(R.id.tv_appointment).performClick()   // a start after its end is refused
        dayWheelToLast()
        popup()!!.contentView.findViewById<View>(R.id.card_confirm).performClick()
        assertEquals("开始日期不能大于结束日期", lastToast())
        assertEquals("预约单2030-01-02 08:00-2030-01-02 18:00", text(screen, R.id.tv_appointment))

        screen.findViewById<View>(R.id.tv_appointment).performClick()   // reset drops the range
        popup()!!.contentView.findViewById<View>(R.id.tv_reset).performClick()
        assertEquals("预约单", text(screen, R.id.tv_appointment))
        // Saving after the reset stores only 0. maxFollowers is kept, and loadingPlaceDistance,
        // which was never set, reads back as null; the grid showed that as 不限.
        screen.findViewById<View>(R.id.card_save).performClick()
        idleUntil { screen.isFinishing }
        assertEquals("[\"0\"]", listen().getString("timePreference"))
        assertEquals("2", listen().getString("maxFollowers"))
        assertTrue(listen().isNull("loadingPlaceDistance"))
    }
}
