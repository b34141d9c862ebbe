// Stand-in for rizmaulana's FloatingSlideUpSheet (id.rizmaulana.floatingslideupsheet.view): no
// registry serves it. The sheet's container view, placed in a CoordinatorLayout; it holds the
// floating menu (shown while collapsed) and the panel (shown while expanded).
package id.rizmaulana.floatingslideupsheet.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout with a white background whose top corners {@link FloatingSlideUpBuilder} rounds
 * while the sheet is collapsed and straightens as it expands.
 */
public class FloatingSlideUpLayout extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();

    public FloatingSlideUpLayout(Context context) {
        this(context, null);
    }

    public FloatingSlideUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.WHITE);
        setBackground(background);
        // Touches on the sheet stay on the sheet instead of reaching the screen behind it.
        setClickable(true);
    }

    /** Rounds the top corners by this many pixels. */
    public void setTopCornerRadius(float radius) {
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
    }
}
