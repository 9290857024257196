/*
 * Immutable description of one image load: list position, source url, alt value and the TextView
 * to update, built only through create.
 */
package app.asyncimage;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ImageRequest
{

    private int position;
    private String url;
    private String alt;
    private WeakReference targetView;

    private ImageRequest()
    {
    }

    public static ImageRequest create(int position, String url, String alt, TextView textView)
    {
        ImageRequest request = new ImageRequest();
        request.position = position;
        request.url = url;
        request.alt = alt;
        // Held weakly so a pending load does not keep the view alive; getTargetView returns null
        // once the view is collected.
        request.targetView = new WeakReference(textView);
        return request;
    }

    public int getPosition()
    {
        return position;
    }

    public String getUrl()
    {
        return url;
    }

    public String getAlt()
    {
        return alt;
    }

    public TextView getTargetView()
    {
        if (targetView != null)
            return (TextView)targetView.get();
        else
            return null;
    }
}
