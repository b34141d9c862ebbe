// Stand-in for Banner-Slider v1's RemoteBanner (ss.com.bannerslider.banners.RemoteBanner,
// package-renamed to bannerslider): a slide whose image is downloaded from a URL (with Picasso).
package bannerslider.banners;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class RemoteBanner extends Banner {

    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void loadInto(ImageView imageView) {
        Picasso.get().load(url).into(imageView);
    }
}
