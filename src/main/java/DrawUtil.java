/*
 * Thin static wrappers that pass every argument unchanged to Graphics.drawImage and
 * Graphics.drawRegion, so anchor and transform values mean exactly what the MIDP Graphics class
 * defines.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 绘图工具
 */
public final class DrawUtil
{
    public static void drawImage(Graphics g, Image img, int x, int y, int anchor)
    {
        g.drawImage(img, x, y, anchor);
    }

    public static void drawRegion(Graphics g, Image img, int xSrc, int ySrc, int width, int height,
            int transform, int xDest, int yDest, int anchor)
    {
        g.drawRegion(img, xSrc, ySrc, width, height, transform, xDest, yDest, anchor);
    }
}
