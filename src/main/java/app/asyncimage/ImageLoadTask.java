/*
 * Loads one image request off the UI thread: doInBackground gets a file for the request url from
 * ImageFileCache, decodes it with BitmapDecoder and wraps it in a BitmapDrawable sized to its
 * intrinsic dimensions. onPostExecute hands the result to deliverResult, which reports null to the
 * callback as a failure and anything else as a success. Instances come only from create, which
 * fills all three fields before the task is executed.
 */
package app.asyncimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

public class ImageLoadTask extends AsyncTask
{

    private Resources resources;
    private ImageLoadCallback callback;
    private ImageRequest request;

    private ImageLoadTask()
    {
    }

    public static ImageLoadTask create(Resources resources, ImageLoadCallback callback, ImageRequest request)
    {
        ImageLoadTask task = new ImageLoadTask();
        task.resources = resources;
        task.callback = callback;
        task.request = request;
        return task;
    }

    protected Drawable loadDrawable(Void... params)
    {
        Drawable drawable;
        // Any throwable thrown while fetching or decoding is logged and turned into a null result,
        // which deliverResult reports as a failure.
        try
        {
            File file = app.asyncimage.loader.ImageFileCache.getInstance().getFile(request.getUrl());
            if (file != null)
            {
                Bitmap bitmap = app.asyncimage.loader.BitmapDecoder.decode(file);
                if (bitmap != null)
                {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                    bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                    return bitmapDrawable;
                }
            }
            // A missing file or a bitmap that fails to decode also ends in null.
            drawable = null;
        }
        catch (Throwable throwable)
        {
            Log.e("AsyncImageGetter-Library", String.format("Unable to obtain drawable: %s", new Object[] {
                throwable.getMessage()
            }));
            return null;
        }
        return drawable;
    }

    protected void deliverResult(Drawable drawable)
    {
        if (drawable == null)
            callback.onLoadFailed(request);
        else
            callback.onLoaded(request, drawable);
    }

    protected Object doInBackground(Object params[])
    {
        return loadDrawable((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        deliverResult((Drawable)result);
    }
}
