/*
 * Draws the bottom status bar and the tiled background, with every image looked up through
 * ImageCache.load against one shared Hashtable. drawStatusBar reads the screen size from
 * GameConfig and the progress value from GameData. It places the bar along the bottom edge, draws
 * a word label at each side for the two piece values passed in, and draws one progress icon for
 * every five progress steps.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * HUD导航和状态界面
 *
 */
public final class HudRenderer {

    public static Hashtable imageCache = new Hashtable(3);

    /**
     * Passing PIECE_NONE (-1) tells drawStatusBar to draw no label for that side. Other values
     * select a row in the word strip.
     */
    public static byte PIECE_NONE = -1;
    public static byte PIECE_EMPTY = 0x00;
    public static byte PIECE_ONE = 0x01;
    public static byte PIECE_THREE = 0x03;
    public static byte PIECE_FOUR = 0x04;
    public static byte PIECE_FIVE = 0x05;
    public static byte PIECE_SIX = 0x06;
    public static byte PIECE_EIGHT = 0x08;
    public static byte PIECE_NINE = 0x09;
    public static byte PIECE_TEN = 0x0A;
    public static byte PIECE_ELEVEN = 0x0B;
    public static byte PIECE_TWELVE = 0x0C;
    public static byte PIECE_THIRTEEN = 0x0D;
    public static byte PIECE_FOURTEEN = 0x0E;

    public static int[] routePoints= new int[]{
    189,	287, 167,	282,	165,	271,
    177,	265, 187,	255,	195,	246,
    195,	233, 184,	230,	173,	238,
    164,	245, 150,	242,	139,	249,
    127,	244, 120,	255,	109,	263,
    96,	 	258, 79,	260,	77,	272,
    70, 	282, 58, 	282,	40, 262,
    42, 	252, 51, 	241,47,231,31,231,34,218,41,202,46,191,38,182,
    27,173,27,160,36,150,51,155,
    64,157,80,155,86,144,96,136,108,144,109,156,119,
    165,134,161,151,169,162,181,177,184,
    196,183,194,146,185,124,197,101,212,80,
    205, 54};
    /**
     * 绘制状态栏
     */
    public static void drawStatusBar(Graphics g, int npcTouXiang,int heroTouXiang) {
    	int height = GameConfig.getInstance().screenHeight;
    	int width = GameConfig.getInstance().getScreenWidth();
    	//绘制状态栏
        DrawUtil.drawImage(g, ImageCache.load(imageCache,"/bar.png"), 0, height, 36);
        // Each label is a 25×13 cell from /b_word.png, taken at y = value × 13, so a value of 3
        // reads from y 39. Anchor 36 is Graphics BOTTOM|LEFT and 40 is BOTTOM|RIGHT, which puts
        // the two labels 10 px in from the left and right edges and 2 px above the bottom.
        if(npcTouXiang!= PIECE_NONE)
        {
        	 int wordY = 13 * npcTouXiang;
        	DrawUtil.drawRegion(g, ImageCache.load(imageCache,"/b_word.png"),0,wordY, 25, 13, 0, 10, height-2, 36);
        }
        if(heroTouXiang!=PIECE_NONE)
        {
        	 int wordY = 13 * heroTouXiang;
            DrawUtil.drawRegion(g,ImageCache.load(imageCache,"/b_word.png"), 0,wordY, 25, 13, 0, width-10, height-2, 40);
        }
        int progress = GameData.getInstance().progress;
        g.setColor(0xff0000);
        // Integer division counts the icons: progress 9 gives 2 icons, progress 3 gives none.
        // Icons are spaced 12 px apart starting at x 61, at a fixed y of 310, which fits the 320
        // px height set in BattleMidlet.
        int iconCount = (progress + 1) / 5;
        for (int n = 0; n < iconCount; n++) {
        	 DrawUtil.drawImage(g,ImageCache.load(imageCache, "/jindu.png"),61+n*12,310,0);
        }
    }
    /**
     * 绘制背景
     */
    public static void drawBackground(Graphics g) {
        Image img = ImageCache.load(imageCache,"/tmbg.png");
        // The image is repeated down the left edge from y 0, in steps of its own height, until
        // screenHeight is reached. With a 100 px image and a 320 px screen it is drawn at y 0,
        // 100, 200 and 300.
        for (int i = 0; i < GameConfig.getInstance().screenHeight; i += img.getHeight()) {
        	DrawUtil.drawImage(g, img, 0, i, 0);
        }
    }
}
