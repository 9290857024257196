package app.asyncimage;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.lang.ref.WeakReference;

class CacheImageGetter
    implements Html.ImageGetter
{

    CacheImageGetter()
    {
    }

    /**
     * Never starts a load. An unknown source gets the loading placeholder; a null or cleared entry
     * is removed and shown as failed.
     */
    public Drawable getDrawable(String s)
    {
        Drawable drawable;
        if (!AsyncImageGetter.imageCache.containsKey(s))
        {
            drawable = AsyncImageGetter.loadingPlaceholder;
        } else
        {
            WeakReference weakreference = (WeakReference)AsyncImageGetter.imageCache.get(s);
            if (weakreference == null || weakreference.get() == null)
            {
                AsyncImageGetter.imageCache.remove(s);
                return AsyncImageGetter.failedPlaceholder;
            }
            drawable = (Drawable)weakreference.get();
        }
        return drawable;
    }
}
