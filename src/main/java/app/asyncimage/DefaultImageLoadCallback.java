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
    public void onLoadFailed(ImageRequest request)
    {
        AsyncImageGetter.imageCache.put(request.getUrl(), null);
        render(request);
    }

    public void onLoaded(ImageRequest request, Drawable drawable)
    {
        AsyncImageGetter.imageCache.put(request.getUrl(), new WeakReference(drawable));
        render(request);
    }

    /**
     * Re-parses the whole HTML (held as the request's alt) with the cache-only getter, so images
     * still loading keep their placeholder.
     */
    private void render(ImageRequest request)
    {
        TextView textView = request.getTargetView();
        if (textView != null)
            textView.setText(Html.fromHtml(request.getAlt(), AsyncImageGetter.cacheImageGetter, null));
    }
}
