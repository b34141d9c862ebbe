// Stand-in for Banner-Slider v1's DrawableBanner (ss.com.bannerslider.banners.DrawableBanner,
// package-renamed to bannerslider): a slide showing a drawable resource of the app.
package bannerslider.banners;

import android.widget.ImageView;

public class DrawableBanner extends Banner {

    private final int drawable;

    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }

    @Override
    public void loadInto(ImageView imageView) {
        imageView.setImageResource(drawable);
    }
}
