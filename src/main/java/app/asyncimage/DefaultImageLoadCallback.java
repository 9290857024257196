package app.asyncimage;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class DefaultImageLoadCallback
    implements ImageLoadCallback
{

    public DefaultImageLoadCallback()
    {
    }

    /**
     * A null entry makes CacheImageGetter show the failed placeholder once.
     */
    public void onLoadFailed(ImageRequest imagerequest)
    {
        AsyncImageGetter.imageCache.put(imagerequest.getUrl(), null);
        render(imagerequest);
    }

    public void onLoaded(ImageRequest imagerequest, Drawable drawable)
    {
        AsyncImageGetter.imageCache.put(imagerequest.getUrl(), new WeakReference(drawable));
        render(imagerequest);
    }

    /**
     * Re-parses the whole HTML (held as the request's alt) with the cache-only getter, so images
     * still loading keep their placeholder.
     */
    private void render(ImageRequest imagerequest)
    {
        TextView textview = imagerequest.getTargetView();
        if (textview != null)
            textview.setText(Html.fromHtml(imagerequest.getAlt(), AsyncImageGetter.cacheImageGetter, null));
    }
}
