/*
 * Receives the outcome of an ImageLoadTask, with one method per result.
 */
package app.asyncimage;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback
{

    public abstract void onLoadFailed(ImageRequest request);

    public abstract void onLoaded(ImageRequest request, Drawable drawable);
}
