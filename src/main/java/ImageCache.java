/*
 * Loads an image once per path into a Hashtable the caller supplies and returns the cached copy on
 * later calls. A failed load is logged, returns null and stores nothing, so the next call for that
 * path tries again.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * 图片缓存：每个路径只载入一次
 */
public final class ImageCache
{
    public static Image load(Hashtable cache, String path)
    {
        Image img = (Image)cache.get(path);
        if(img == null)
        {
            try
            {
                img = Image.createImage(path);
                cache.put(path, img);
            }
            catch (IOException e)
            {
                Log.error("ImageCache.load():" + path, e);
            }
        }
        return img;
    }
}
