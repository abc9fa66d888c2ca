/*
 * A FrameLayout that takes over touches in its middle band, so its children only receive touches
 * near the top and bottom edges.
 */
package live.coolsystem.turbosystemcleaner.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import timber.log.Timber;

public class InterceptorFrameLayout extends FrameLayout {

    public InterceptorFrameLayout(Context context) {
        super(context);
    }

    public InterceptorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float getBottomClickablePadding() {
        Resources r = getResources();
        float dp = 72;
        // The bottom zone is the bottom padding plus 72dp converted to pixels; at density 2.0 with
        // no padding that is 144px.
        return getPaddingBottom() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private float getTopClickablePadding() {
        Resources r = getResources();
        float dp = 16;
        return getPaddingTop() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    // Intercepts touches that fall between the top and bottom clickable areas.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Timber.d("Y: %s", ev.getY());
        // Returning true sends the gesture to this layout instead of its children; with height
        // 1000px, a 32px top zone and a 144px bottom zone, y=500 is taken here while y=900 reaches
        // the children.
        return ev.getY() > getTopClickablePadding() && ev.getY() < getHeight() - getBottomClickablePadding();
    }
}
