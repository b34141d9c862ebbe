// Stand-in for rizmaulana's FloatingSlideUpSheet builder
// (id.rizmaulana.floatingslideupsheet.view.FloatingSlideUpBuilder): no registry serves it. Turns a
// view into a bottom sheet that shows a small floating menu while collapsed and a full panel while
// expanded, fading one into the other as it slides.
package id.rizmaulana.floatingslideupsheet.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Set the menu, the panel and the corner radius, then {@link #build()}; the built object expands
 * and collapses the sheet. The sheet view must be a child of a CoordinatorLayout for sliding; a
 * BottomSheetBehavior is attached if the layout gave none. The collapsed height (peek height) is
 * the floating menu's height unless the layout sets one. Outside a CoordinatorLayout, expanding
 * and collapsing just swap the panel and the menu.
 */
public class FloatingSlideUpBuilder {

    private final Activity activity;
    private final View slideContent;
    private View floatingMenu;
    private View panel;
    private float radius;
    private BottomSheetBehavior<View> behavior;

    public FloatingSlideUpBuilder(Activity activity, View slideContent) {
        this.activity = activity;
        this.slideContent = slideContent;
    }

    /** Corner radius of the collapsed sheet, in dp. */
    public FloatingSlideUpBuilder setFloatingMenuRadiusInDp(int radiusDp) {
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                activity.getResources().getDisplayMetrics());
        return this;
    }

    /** The view shown while the sheet is collapsed. */
    public FloatingSlideUpBuilder setFloatingMenu(View floatingMenu) {
        this.floatingMenu = floatingMenu;
        return this;
    }

    /** The view shown while the sheet is expanded. */
    public FloatingSlideUpBuilder setPanel(View panel) {
        this.panel = panel;
        return this;
    }

    public FloatingSlideUpBuilder build() {
        ViewGroup.LayoutParams params = slideContent.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
            if (!(coordinatorParams.getBehavior() instanceof BottomSheetBehavior)) {
                coordinatorParams.setBehavior(new BottomSheetBehavior<View>());
                slideContent.setLayoutParams(coordinatorParams);
            }
            behavior = BottomSheetBehavior.from(slideContent);
            int peekHeight = behavior.getPeekHeight();
            if ((peekHeight == BottomSheetBehavior.PEEK_HEIGHT_AUTO || peekHeight <= 0) && floatingMenu != null) {
                floatingMenu.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int height = bottom - top;
                        if (height > 0 && height != behavior.getPeekHeight()) {
                            behavior.setPeekHeight(height);
                        }
                    }
                });
            }
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        applyOffset(1f);
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        applyOffset(0f);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    applyOffset(Math.max(0f, Math.min(1f, slideOffset)));
                }
            });
        }
        applyOffset(behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? 1f : 0f);
        return this;
    }

    public void expandBottomSheet() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        applyOffset(1f);
    }

    public void collapseBottomSheet() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        applyOffset(0f);
    }

    /** 0 = collapsed (menu shown, corners rounded), 1 = expanded (panel shown, square corners). */
    private void applyOffset(float offset) {
        if (floatingMenu != null) {
            floatingMenu.setAlpha(1f - offset);
            floatingMenu.setVisibility(offset < 1f ? View.VISIBLE : View.GONE);
        }
        if (panel != null) {
            panel.setAlpha(offset);
            panel.setVisibility(offset > 0f ? View.VISIBLE : View.INVISIBLE);
        }
        if (slideContent instanceof FloatingSlideUpLayout) {
            ((FloatingSlideUpLayout) slideContent).setTopCornerRadius(radius * (1f - offset));
        }
    }
}
