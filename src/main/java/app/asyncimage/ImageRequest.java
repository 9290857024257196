package app.asyncimage;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ImageRequest
{

    /**
     * Fields are set only in create and have no setters.
     */
    private int position;
    private String url;
    private String alt;
    private WeakReference targetView;

    private ImageRequest()
    {
    }

    public static ImageRequest create(int i, String s, String s1, TextView textview)
    {
        ImageRequest imagerequest = new ImageRequest();
        imagerequest.position = i;
        imagerequest.url = s;
        imagerequest.alt = s1;
        // Held weakly so a pending load does not keep the view alive; getTargetView returns null
        // once the view is collected.
        imagerequest.targetView = new WeakReference(textview);
        return imagerequest;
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
