/*
 * Html.ImageGetter that only reads the shared cache and starts no loads: an absent source yields
 * the loading placeholder, and a live cached drawable is returned.
 */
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

    public Drawable getDrawable(String source)
    {
        Drawable drawable;
        if (!AsyncImageGetter.imageCache.containsKey(source))
        {
            drawable = AsyncImageGetter.loadingPlaceholder;
        } else
        {
            WeakReference reference = (WeakReference)AsyncImageGetter.imageCache.get(source);
            // An entry whose drawable was already collected is removed and shown as failed rather
            // than reloaded.
            if (reference == null || reference.get() == null)
            {
                AsyncImageGetter.imageCache.remove(source);
                return AsyncImageGetter.failedPlaceholder;
            }
            drawable = (Drawable)reference.get();
        }
        return drawable;
    }
}
