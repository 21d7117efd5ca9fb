package com.bravalix.transport.msg

import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.R
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.main.factory.FragmentFactory
import com.bravalix.transport.main.fragment.MsgFragment
import com.bravalix.transport.utils.setting.AppSetting
import com.google.android.material.tabs.TabLayout
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Shared steps of the message tests: Home's message tab, the clock, and the driver's own calls. */
abstract class MsgTestSupport : AppTestSupport() {

    /** Runs the main looper with the clock moving (the screens wait 0.5–1 s before loading). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /** Home as the app opens it after login; the tab cache is a process-wide object, so it starts empty. */
    fun home(loadType: String? = null): HomeActivity {
        FragmentFactory.fragmentMap.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        loadType?.let { intent.putExtra("loadType", it) }
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { screens += it }.get()
        waitFor { FragmentFactory.fragmentMap[2]?.view != null }
        return home
    }

    /** Home opened on the message tab by the user, once its pages are built. */
    fun msgTab(): HomeActivity {
        val home = home()
        home.findViewById<RadioButton>(R.id.rb_msg).performClick()
        waitFor { pager().adapter != null }
        return home
    }

    fun msg() = FragmentFactory.fragmentMap[2] as MsgFragment
    fun pager(): ViewPager = msg().requireView().findViewById(R.id.vp_msg)
    fun tabs(): TabLayout = msg().requireView().findViewById(R.id.tl_style_one_tab_msg)

    /** The page the message pager shows at [i] (FragmentPagerAdapter tags its pages by position). */
    fun page(i: Int): Fragment? = (msg().parentFragmentManager.fragments + msg().childFragmentManager.fragments)
        .firstOrNull { it.tag == "android:switcher:${R.id.vp_msg}:$i" }


    /** A call of the logged-in driver to the backend stand-in (what other screens do). */
    fun api(path: String, form: Map<String, String>? = null): JSONObject {
        val b = Request.Builder().url(server.baseUrl() + path)
            .header("Authorization", "Bearer " + AppSetting.get().fetchAccessToken())
        form?.let { b.post(FormBody.Builder().apply { it.forEach { (k, v) -> add(k, v) } }.build()) }
        return OkHttpClient().newCall(b.build()).execute().use { JSONObject(it.body!!.string()) }
    }
}
