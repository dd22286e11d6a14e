/*
 * Canvas that first shows a title splash and then repaints the menu screen every frame from its
 * own thread. It forwards keys, pointer presses and hide/show notices to the static GameScreen
 * given to setScreen. The splash flag chooses what paint draws, and run clears it after the
 * configured splash time.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏画布：先显示闪屏，再按帧间隔重绘游戏画面
 */
public class MainCanvas extends Canvas implements Runnable
{
    // 游戏画面对象
    private static GameScreen screen = null;
    public Display display;
    // 是否在显示闪屏
    private boolean splash = true;

    /**
     * 构造函数
     * @param midlet MIDlet
     */
    public MainCanvas(MIDlet midlet) {
        display = Display.getDisplay(midlet);
        setFullScreenMode(GameConfig.getInstance().fullScreen);
    }

    /**
     * 设置游戏画面对象
     * @param gameScreen GameScreen
     */
    public static void setScreen(GameScreen gameScreen) {
        screen = gameScreen;
    }

    /**
     * 线程对象运行：闪屏，然后每帧重绘
     */
    public void run() {
        // The first repaint shows the splash. After splashTime, the loop repaints every frameDelay
        // milliseconds until the thread is interrupted, which is logged and ends it.
        try {
            repaint();
            Thread.sleep(GameConfig.getInstance().getSplashTime());
            splash = false;
            while (true) {
                repaint();
                Thread.sleep(GameConfig.getInstance().getFrameDelay());
            }
        } catch (InterruptedException e) {
            Log.error("MainCanvas.run():", e);
        }
    }

    protected void paint(Graphics g) {
        if (splash) {
            HudRenderer.drawBackground(g);
            g.setColor(0xffffff);
            g.drawString("手机战棋", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
        } else {
            // After the splash, paint and every input and visibility handler read the static
            // screen, so setScreen must have run by then.
            screen.paint(g);
        }
    }

    protected void keyPressed(int keyCode) {
        screen.keyPressed(keyCode, getGameAction(keyCode));
    }

    protected void pointerPressed(int x, int y) {
        screen.pointerPressed(x, y);
    }

    protected void hideNotify() {
        screen.audioPlayer.pause();
    }

    protected void showNotify() {
        screen.audioPlayer.resume();
    }
}
