package app.asyncimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

/**
 * AsyncTask: doInBackground runs on a worker thread, and onPostExecute reports the result on the
 * main thread through deliverResult.
 */
public class ImageLoadTask extends AsyncTask
{

    private Resources resources;
    private ImageLoadCallback callback;
    private ImageRequest request;

    private ImageLoadTask()
    {
    }

    /**
     * All three fields are set only here, and none is checked for null.
     */
    public static ImageLoadTask create(Resources resources1, ImageLoadCallback imageloadcallback, ImageRequest imagerequest)
    {
        ImageLoadTask imageloadtask = new ImageLoadTask();
        imageloadtask.resources = resources1;
        imageloadtask.callback = imageloadcallback;
        imageloadtask.request = imagerequest;
        return imageloadtask;
    }

    /**
     * Returns null when the file cache gives no file, decoding gives no bitmap, or anything is
     * thrown; the Throwable is logged and never rethrown.
     */
    protected Drawable loadDrawable(Void... avoid)
    {
        Drawable drawable1;
        try
        {
            File file = app.asyncimage.loader.ImageFileCache.getInstance().getFile(request.getUrl());
            if (file != null)
            {
                Bitmap bitmap = app.asyncimage.loader.BitmapDecoder.decode(file);
                if (bitmap != null)
                {
                    BitmapDrawable bitmapdrawable = new BitmapDrawable(resources, bitmap);
                    // Intrinsic bounds make the bitmap display at its own size.
                    bitmapdrawable.setBounds(0, 0, bitmapdrawable.getIntrinsicWidth(), bitmapdrawable.getIntrinsicHeight());
                    return bitmapdrawable;
                }
            }
            drawable1 = null;
        }
        catch (Throwable throwable)
        {
            Log.e("AsyncImageGetter-Library", String.format("Unable to obtain drawable: %s", new Object[] {
                throwable.getMessage()
            }));
            return null;
        }
        return drawable1;
    }

    protected void deliverResult(Drawable drawable1)
    {
        // A null result always means failure, so onLoaded never gets a null drawable.
        if (drawable1 == null)
            callback.onLoadFailed(request);
        else
            callback.onLoaded(request, drawable1);
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadDrawable((Void[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        deliverResult((Drawable)obj);
    }
}
