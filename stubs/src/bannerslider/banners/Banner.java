// Stand-in for Banner-Slider v1's Banner (ss.com.bannerslider.banners.Banner, here package-renamed to
// bannerslider): no registry serves this renamed module. One slide of a BannerSlider.
package bannerslider.banners;

import android.widget.ImageView;

/**
 * One slide of a {@link bannerslider.views.BannerSlider}: knows how to put its image into the
 * slide's ImageView.
 */
public abstract class Banner {

    /** Shows this banner's image in the given view. */
    public abstract void loadInto(ImageView imageView);
}
