package app.asyncimage;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class LoadingImageGetter
    implements Html.ImageGetter
{

    final AsyncImageGetter owner;
    private final int requestId;
    private final String source;
    private final TextView textView;

    /**
     * i becomes each request's position, and s becomes its alt text; the url is the source passed
     * to getDrawable.
     */
    LoadingImageGetter(AsyncImageGetter asyncimagegetter, int i, String s, TextView textview)
    {
        super();
        owner = asyncimagegetter;
        requestId = i;
        source = s;
        textView = textview;
    }

    /**
     * Every call for an uncached source queues a new load, even if one for the same source is
     * still pending.
     */
    public Drawable getDrawable(String s)
    {
        if (AsyncImageGetter.imageCache.containsKey(s))
        {
            WeakReference weakreference = (WeakReference)AsyncImageGetter.imageCache.get(s);
            if (weakreference != null && weakreference.get() != null)
                return (Drawable)weakreference.get();
        }
        // Drops an entry whose drawable was collected; nothing happens if the key is absent.
        AsyncImageGetter.imageCache.remove(s);
        // not cached: load in the background and show the loading placeholder meanwhile
        ImageLoadTask.create(owner.resources, AsyncImageGetter.callback, ImageRequest.create(requestId, s, source, textView)).executeOnExecutor(AsyncImageGetter.executor, (Void[])null);
        return AsyncImageGetter.loadingPlaceholder;
    }
}
