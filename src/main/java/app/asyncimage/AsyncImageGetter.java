/*
 * Holds the shared state for showing images inside Html-rendered TextViews: two placeholder
 * drawables, a one-thread executor and a synchronized cache from image source to a WeakReference
 * of its drawable. createImageGetter returns a LoadingImageGetter, which serves cached drawables
 * or queues an ImageLoadTask and shows the loading placeholder. The placeholders are static and
 * set only here, so an instance must be built before any getter runs.
 */
package app.asyncimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.sellelia.app.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncImageGetter
{

    static Drawable loadingPlaceholder;
    static Drawable failedPlaceholder;
    static Executor executor = Executors.newSingleThreadExecutor();
    static Map imageCache = Collections.synchronizedMap(new WeakHashMap());
    static final ImageLoadCallback callback = new DefaultImageLoadCallback();
    static final Html.ImageGetter cacheImageGetter = new CacheImageGetter();
    Resources resources;

    public AsyncImageGetter(Context context)
    {
        resources = context.getResources();
        loadingPlaceholder = resources.getDrawable(R.drawable.loading_placeholder);
        // Drawables start with empty bounds, so sizing them to their intrinsic dimensions lets the
        // text layout draw them.
        loadingPlaceholder.setBounds(0, 0, loadingPlaceholder.getIntrinsicWidth(), loadingPlaceholder.getIntrinsicHeight());
        failedPlaceholder = resources.getDrawable(R.drawable.failed_placeholder);
        failedPlaceholder.setBounds(0, 0, failedPlaceholder.getIntrinsicWidth(), failedPlaceholder.getIntrinsicHeight());
    }

    public Html.ImageGetter createImageGetter(int position, String html, TextView textView)
    {
        return new LoadingImageGetter(this, position, html, textView);
    }
}
