// Stand-in for Banner-Slider v1's OnBannerClickListener (ss.com.bannerslider.events, package-renamed
// to bannerslider): told which slide the user tapped.
package bannerslider.events;

public interface OnBannerClickListener {

    /** @param position index of the tapped banner in the list given to setBanners */
    void onClick(int position);
}
