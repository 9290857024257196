/*
 * Keeps one shared instance that maps each URL to a file in a temp-dir folder and downloads the
 * file on first request. getFile names the file by the URL's MD5 hex and returns it if it already
 * exists. Otherwise it streams the download into a .part file and renames that file into place.
 */
package app.asyncimage.loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class ImageFileCache
{

    private static ImageFileCache instance;
    /**
     * No Context reaches the cache, so files go under java.io.tmpdir.
     */
    private final File dir = new File(System.getProperty("java.io.tmpdir"), "asyncimage");

    private ImageFileCache()
    {
    }

    public static synchronized ImageFileCache getInstance()
    {
        if (instance == null)
            instance = new ImageFileCache();
        return instance;
    }

    /**
     * Downloads the url once into the cache dir (named by its MD5) and reuses the file after that;
     * null if the download fails.
     */
    public File getFile(String url)
    {
        try
        {
            // toString(16) drops leading zeros, so a name can be shorter than 32 hex digits.
            String name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16);
            File file = new File(dir, name);
            if (file.exists())
                return file;
            dir.mkdirs();
            // The partial name keeps an interrupted download from passing the exists() check
            // above.
            File part = new File(dir, name + ".part");
            InputStream in = new URL(url).openStream();
            try
            {
                OutputStream out = new FileOutputStream(part);
                try
                {
                    byte buf[] = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0;)
                        out.write(buf, 0, n);
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
            return part.renameTo(file) ? file : null;
        }
        catch (Exception exception)
        {
            // Any failure, such as a bad URL, a read error or a missing digest, returns null.
            return null;
        }
    }
}
