package app.asyncimage.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapDecoder
{

    private BitmapDecoder()
    {
    }

    /**
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap decode(File file)
    {
        return BitmapFactory.decodeFile(file.getPath());
    }
}
