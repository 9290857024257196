package app.asyncimage;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class LoadingImageGetter
    implements Html.ImageGetter
{

    final AsyncImageGetter owner;
    private final int position;
    private final String html;
    private final TextView textView;

    /**
     * position and html become each request's position and alt text; the url is the source passed
     * to getDrawable.
     */
    LoadingImageGetter(AsyncImageGetter owner, int position, String html, TextView textView)
    {
        super();
        this.owner = owner;
        this.position = position;
        this.html = html;
        this.textView = textView;
    }

    /**
     * Every call for an uncached source queues a new load, even if one for the same source is
     * still pending.
     */
    public Drawable getDrawable(String source)
    {
        if (AsyncImageGetter.imageCache.containsKey(source))
        {
            WeakReference reference = (WeakReference)AsyncImageGetter.imageCache.get(source);
            if (reference != null && reference.get() != null)
                return (Drawable)reference.get();
        }
        // Drops an entry whose drawable was collected; nothing happens if the key is absent.
        AsyncImageGetter.imageCache.remove(source);
        // not cached: load in the background and show the loading placeholder meanwhile
        ImageLoadTask.create(owner.resources, AsyncImageGetter.callback, ImageRequest.create(position, source, html, textView)).executeOnExecutor(AsyncImageGetter.executor, (Void[])null);
        return AsyncImageGetter.loadingPlaceholder;
    }
}
