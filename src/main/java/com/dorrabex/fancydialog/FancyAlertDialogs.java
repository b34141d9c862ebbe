/*
 * Builds and shows an alert dialog whose whole view tree is made in code from the settings held by
 * Builder. The setters only store values in public fields, and nothing is read from them until
 * build(). build() then stacks a white rounded card made of a coloured header, a body with the
 * title and message, and a row of up to two buttons. It sizes the window, optionally runs the
 * entrance animation and calls show() itself. Each call to build() makes a new Dialog, so a
 * Builder can be reused, and a change made after build() only affects dialogs built later.
 */
package com.dorrabex.fancydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert dialog with a coloured header carrying an icon, a title, a message and two coloured
 * buttons. It is configured through {@link Builder}; {@link Builder#build()} creates and shows it.
 * The views are built in code, so no layout resource is needed.
 */
public class FancyAlertDialogs {

    /**
     * Fluent collector of dialog settings; every setter returns this so calls can be chained, and
     * all fields are public, so they can also be set directly before build().
     */
    public static class Builder {

        /**
         * Used as the parent context of the Dialog and of every view, and for the display metrics
         * that dp() and the window width are computed from.
         */
        public final Context CONTEXT;
        public String title;
        public String message;
        public String positiveBtnText;
        public String negativeBtnText;
        /**
         * The header and the positive button start with the same orange, and the negative button
         * starts grey.
         */
        public int backgroundColor = Color.parseColor("#FF9800");
        public int positiveBtnColor = Color.parseColor("#FF9800");
        public int negativeBtnColor = Color.GRAY;
        /**
         * Stays null unless set; only Animation.POP triggers an entrance animation, and null shows
         * the card at once.
         */
        public Animation animation;
        /**
         * A single flag drives both back-key cancelling and cancelling by a touch outside the
         * card.
         */
        public boolean cancellable = true;
        public Drawable icon;
        /**
         * The icon is drawn only when this is Icon.Visible and icon is non-null; a null visibility
         * hides the icon even if a drawable was given.
         */
        public Icon iconVisibility;
        /**
         * Either listener may stay null; the button still dismisses the dialog.
         */
        public FancyAlertDialogListener positiveListener;
        public FancyAlertDialogListener negativeListener;

        public Builder(Context context) {
            CONTEXT = context;
        }

        /** Colour of the header behind the icon. */
        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveBtnColor = color;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeBtnColor = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        /**
         * The drawable and its visibility are always replaced together, so passing a null icon
         * clears an earlier one.
         */
        public Builder setIcon(Drawable icon, Icon visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Creates the dialog and shows it. A button without text is left out; each button
         * dismisses the dialog and then calls its listener.
         */
        public Dialog build() {
            final Dialog dialog = new Dialog(CONTEXT);
            // The title feature has to be turned off before setContentView below, because window
            // features cannot be requested once content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancellable);
            dialog.setCanceledOnTouchOutside(cancellable);

            LinearLayout card = new LinearLayout(CONTEXT);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setColor(Color.WHITE);
            // The same 8dp radius is reused for the header's top corners, so the coloured header
            // lines up with the card's outline.
            cardBg.setCornerRadius(dp(8));
            card.setBackground(cardBg);

            // Header: the background colour with the icon centred on it.
            LinearLayout header = new LinearLayout(CONTEXT);
            header.setGravity(Gravity.CENTER);
            GradientDrawable headerBg = new GradientDrawable();
            headerBg.setColor(backgroundColor);
            float r = dp(8);
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the top two corners are rounded and the header meets
            // the body with a straight edge.
            headerBg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
            header.setBackground(headerBg);
            header.setPadding(0, dp(18), 0, dp(18));
            if (icon != null && iconVisibility == Icon.Visible) {
                ImageView iv = new ImageView(CONTEXT);
                iv.setImageDrawable(icon);
                // The white colour filter tints every non-transparent pixel of the icon, so it
                // shows as a white shape on the coloured header.
                iv.setColorFilter(Color.WHITE);
                header.addView(iv, new LinearLayout.LayoutParams(dp(56), dp(56)));
            } else {
                // Without an icon the header still appears as a coloured strip at least 24dp tall,
                // plus the 18dp padding above and below.
                header.setMinimumHeight(dp(24));
            }
            card.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout body = new LinearLayout(CONTEXT);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(dp(18), dp(14), dp(18), dp(16));
            card.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null title adds no view, but an empty string still adds an empty TextView that
            // takes up space.
            if (title != null) {
                TextView tv = new TextView(CONTEXT);
                tv.setText(title);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER);
                body.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (message != null) {
                TextView tv = new TextView(CONTEXT);
                tv.setText(message);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(Color.DKGRAY);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(8);
                body.addView(tv, lp);
            }

            LinearLayout buttons = new LinearLayout(CONTEXT);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The button row is added even when both button texts are null, so an empty row with
            // its 16dp top margin remains.
            LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            blp.topMargin = dp(16);
            body.addView(buttons, blp);
            // The negative button is added first, so in this horizontal row it sits on the start
            // side and the positive button sits after it.
            if (negativeBtnText != null) {
                addButton(buttons, dialog, negativeBtnText, negativeBtnColor, negativeListener);
            }
            if (positiveBtnText != null) {
                addButton(buttons, dialog, positiveBtnText, positiveBtnColor, positiveListener);
            }

            dialog.setContentView(card);
            Window window = dialog.getWindow();
            if (window != null) {
                // The default window background would draw a frame around the card; making it
                // transparent lets the card's rounded corners show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The window width is 85% of the display width, truncated to whole pixels; for
                // example, a 1080 px wide display gives 918 px. The height wraps the card.
                window.setLayout((int) (CONTEXT.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The card starts at 80% scale and fully transparent, then animates to full size and
            // opacity over 250 ms.
            if (animation == Animation.POP) {
                card.setScaleX(0.8f);
                card.setScaleY(0.8f);
                card.setAlpha(0f);
                card.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(250).start();
            }
            // The dialog is already showing when it is returned; the caller keeps the reference to
            // dismiss it later.
            dialog.show();
            return dialog;
        }

        /**
         * Styles a TextView as a button with the given colour and appends it to the row; the click
         * handler captures this dialog and listener.
         */
        private void addButton(LinearLayout row, final Dialog dialog, String text, int color, final FancyAlertDialogListener listener) {
            TextView button = new TextView(CONTEXT);
            button.setText(text);
            button.setTextColor(Color.WHITE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            button.setPadding(dp(8), dp(10), dp(8), dp(10));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(color);
            bg.setCornerRadius(dp(4));
            button.setBackground(bg);
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another dialog does not stack it over this one.
                    dialog.dismiss();
                    if (listener != null) listener.OnClick();
                }
            });
            // Zero width with weight 1 makes the buttons share the row equally: two buttons get
            // half each, and a single button fills the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            // With 4dp on each side of every button, neighbouring buttons end up 8dp apart.
            lp.leftMargin = dp(4);
            lp.rightMargin = dp(4);
            row.addView(button, lp);
        }

        /**
         * Converts density-independent pixels to pixels and truncates to int; for example, with a
         * density of 2.75, dp(18) is 49.5, which becomes 49.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, CONTEXT.getResources().getDisplayMetrics());
        }
    }
}
