// Stand-in for geniusforapp's fancyDialog FancyAlertDialog (com.geniusforapp.fancydialog, here
// package-renamed to fancydialog): no registry serves it. Not com.dorrabex.fancydialog, which is
// the app's own code. A confirmation dialog with an image, title, subtitle, body and two buttons.
package fancydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class FancyAlertDialog {

    /** Called when the positive button is pressed; the dialog stays open until dismissed. */
    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    /** Called when the negative button is pressed; the dialog stays open until dismissed. */
    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    /**
     * Collects the dialog's content; {@link #build()} makes the dialog and {@link #show()} shows
     * it. Colours are colour resource ids. A null or empty button text hides that button.
     */
    public static class Builder {

        private final Context context;
        private Drawable imageDrawable;
        private String textTitle;
        private String textSubTitle;
        private String body;
        private String positiveButtonText;
        private String negativeButtonText;
        private int positiveColor;
        private int negativeColor;
        private int titleColor;
        private int subtitleColor;
        private int bodyColor;
        private boolean cancelable = true;
        private OnPositiveClicked onPositiveClicked;
        private OnNegativeClicked onNegativeClicked;
        private Dialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
            return this;
        }

        public Builder setTextTitle(String textTitle) {
            this.textTitle = textTitle;
            return this;
        }

        public Builder setTextSubTitle(String textSubTitle) {
            this.textSubTitle = textSubTitle;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubtitleColor(int subtitleColor) {
            this.subtitleColor = subtitleColor;
            return this;
        }

        public Builder setBodyColor(int bodyColor) {
            this.bodyColor = bodyColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked onPositiveClicked) {
            this.onPositiveClicked = onPositiveClicked;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked onNegativeClicked) {
            this.onNegativeClicked = onNegativeClicked;
            return this;
        }

        /** Creates the dialog from what was set so far. */
        public Builder build() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(dp(20), dp(20), dp(20), dp(12));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(12));
            root.setBackground(background);

            if (imageDrawable != null) {
                ImageView image = new ImageView(context);
                image.setImageDrawable(imageDrawable);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(64), dp(64));
                params.bottomMargin = dp(12);
                root.addView(image, params);
            }
            addText(root, textTitle, 20, titleColor, true);
            addText(root, textSubTitle, 16, subtitleColor, false);
            addText(root, body, 14, bodyColor, false);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonsParams.topMargin = dp(16);
            root.addView(buttons, buttonsParams);

            if (!TextUtils.isEmpty(negativeButtonText)) {
                Button negative = addButton(buttons, negativeButtonText, negativeColor);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNegativeClicked != null) {
                            onNegativeClicked.OnClick(v, dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(positiveButtonText)) {
                Button positive = addButton(buttons, positiveButtonText, positiveColor);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPositiveClicked != null) {
                            onPositiveClicked.OnClick(v, dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            this.dialog = dialog;
            return this;
        }

        /** Shows the dialog, building it first if build() was not called. */
        public Builder show() {
            if (dialog == null) {
                build();
            }
            dialog.show();
            return this;
        }

        private void addText(LinearLayout root, String text, int sizeSp, int colorRes, boolean bold) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setTextColor(colorRes != 0 ? ContextCompat.getColor(context, colorRes) : Color.DKGRAY);
            if (bold) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp(6);
            root.addView(view, params);
        }

        private Button addButton(LinearLayout buttons, String text, int colorRes) {
            Button button = new Button(context);
            button.setText(text);
            button.setAllCaps(true);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(colorRes != 0 ? ContextCompat.getColor(context, colorRes) : Color.DKGRAY);
            buttons.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return button;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
