// Stand-in for QBadgeView (q.rorbin.badgeview): a small text badge drawn in the overlay of the bound
// view's parent, at the target's top end corner moved in by the gravity offset.
package q.rorbin.badgeview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class QBadgeView(context: Context) : TextView(context) {
    private var target: View? = null
    private var host: ViewGroup? = null
    private var badgeText: String? = null
    private var offsetX = 0f
    private var offsetY = 0f
    private var offsetInDp = true
    private val relayout = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> place() }

    init {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        gravity = Gravity.CENTER
        val pad = (3 * resources.displayMetrics.density).toInt()
        setPadding(pad * 2, pad, pad * 2, pad)
        setBackgroundColor(Color.RED)
        visibility = View.GONE
    }

    /** Shows the badge over [view], moving it off any view it was on. */
    fun bindTarget(view: View): QBadgeView {
        if (view !== target) {
            target?.removeOnLayoutChangeListener(relayout)
            host?.overlay?.remove(this)
            target = view
            host = view.parent as? ViewGroup
            host?.overlay?.add(this)
            view.addOnLayoutChangeListener(relayout)
        }
        place()
        return this
    }

    fun setBadgeText(text: String?): QBadgeView {
        badgeText = text
        this.text = text
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        place()
        return this
    }

    /** The text shown, or null while the badge is hidden. */
    fun getBadgeText(): String? = if (visibility == View.VISIBLE) badgeText else null

    fun setBadgeBackground(drawable: Drawable?): QBadgeView {
        background = drawable
        place()
        return this
    }

    /** Moves the badge in from the target's end ([offsetX]) and down from its top ([offsetY]). */
    fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): QBadgeView {
        this.offsetX = offsetX
        this.offsetY = offsetY
        offsetInDp = isDpValue
        place()
        return this
    }

    fun hide(animate: Boolean) {
        badgeText = null
        visibility = View.GONE
    }

    private fun place() {
        val view = target ?: return
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
        val scale = if (offsetInDp) resources.displayMetrics.density else 1f
        val right = view.right - (offsetX * scale).toInt()
        val top = view.top + (offsetY * scale).toInt()
        layout(right - measuredWidth, top, right, top + measuredHeight)
        invalidate()
    }
}
