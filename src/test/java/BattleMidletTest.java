/*
 * Starts the game MIDlet once in headless MicroEmulator and drives it through DisplayAccess with
 * pointer, key and command events. It then checks the shared GameData, the alerts shown, pixels
 * painted into off-screen images, the music Player's state and the messages recorded by the
 * org.microemu SMS Connection class. All tests share one running game, so each sets the progress
 * it needs or waits for the canvas before acting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;
import org.microemu.device.ui.CommandUI;

/**
 * The started game, run in MicroEmulator as the README starts it.
 */
public class BattleMidletTest {
    /**
     * Expected RGB colours of the tiles, status bar, words and progress icons, compared with pixel
     * results after the alpha byte is masked off.
     */
    static final int TILE = 0x307030, BAR = 0x4040a0, WORD = 0xe0c020, ICON = 0xd02020;

    static DisplayAccess display;
    static MainCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        // The arguments select the system class loader, the device description file and the MIDlet
        // class to start.
        Headless.main(new String[] {"--appclassloader", "system", "--device", "device/device.xml", "BattleMidlet"});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        canvas = BattleMidlet.getGame();
        // Waiting the splash time plus 300 ms lets MainCanvas leave the splash before any test
        // paints or presses.
        Thread.sleep(GameConfig.getInstance().getSplashTime() + 300);
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for at most 100 tries, about 5 seconds, and returns quietly on
        // timeout, so callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /** Presses the soft key that carries the command with this label on the current screen. */
    static void press(String label) {
        Displayable current = display.getCurrent();
        // Searches only the soft keys of the current screen, so a label that exists only on
        // another screen fails the test.
        for (Object ui : display.getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(label)) {
                display.commandAction(c, current);
                return;
            }
        }
        fail("no command " + label + " on " + current);
    }

    static void pointer(int entry) throws InterruptedException {
        // Menu entry e spans x 80 to 160 and y 80+40e to 110+40e, so (120, 95+40e) hits its
        // middle; for example, e=1 gives (120, 135).
        display.pointerPressed(120, 95 + 40 * entry);
        // The 200 ms pause gives the emulator time to handle the event before the caller checks
        // state.
        Thread.sleep(200);
    }

    static void key(int keyCode) throws InterruptedException {
        display.keyPressed(keyCode);
        Thread.sleep(200);
    }

    static String alertText() throws InterruptedException {
        waitUntil(() -> display.getCurrent() instanceof Alert);
        return ((Alert) display.getCurrent()).getString();
    }

    static void dismissAlert() throws InterruptedException {
        // Dismissing goes to the screen the alert was shown over, which must be the canvas within
        // the wait.
        display.commandAction(Alert.DISMISS_COMMAND, display.getCurrent());
        waitUntil(() -> display.getCurrent() == canvas);
        assertSame(canvas, display.getCurrent());
    }

    static int pixel(Image img, int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        // getRGB yields ARGB, so the mask drops alpha before the value is compared with the colour
        // constants.
        return rgb[0] & 0xffffff;
    }

    static int canvasThreads() {
        int n = 0;
        // Counts MainCanvas.run frames across all live threads, so a second render loop would make
        // the result 2.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().equals("MainCanvas") && e.getMethodName().equals("run")) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void startShowsTheCanvasAndResumeReusesIt() throws Exception {
        assertSame(canvas, display.getCurrent());
        assertNotNull(field(MainCanvas.class, "screen", null));
        // Pausing and restarting must keep the same canvas and must not start another render loop.
        assertEquals(1, canvasThreads());
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertSame(canvas, BattleMidlet.getGame());
        assertSame(canvas, display.getCurrent());
        assertEquals(1, canvasThreads());
    }

    @Test
    public void hudDrawsBackgroundBarPieceWordsAndProgressIcons() {
        Image img = Image.createImage(240, 320);
        HudRenderer.drawBackground(img.getGraphics());
        assertEquals(TILE, pixel(img, 5, 319));
        // With progress 14, icons must appear at x 66, 78 and 90, while x 102 stays bar colour.
        GameData.getInstance().progress = 14;
        HudRenderer.drawStatusBar(img.getGraphics(), HudRenderer.PIECE_FIVE, HudRenderer.PIECE_FOURTEEN);
        assertEquals(TILE, pixel(img, 5, 283));
        assertEquals(BAR, pixel(img, 5, 290));
        // PIECE_FIVE and PIECE_FOURTEEN put word pixels at x 20 and 220; the PIECE_NONE call below
        // leaves bar colour there.
        assertEquals(WORD, pixel(img, 20, 310));
        assertEquals(WORD, pixel(img, 220, 310));
        assertEquals(ICON, pixel(img, 66, 315));
        assertEquals(ICON, pixel(img, 78, 315));
        assertEquals(ICON, pixel(img, 90, 315));
        assertEquals(BAR, pixel(img, 102, 315));
        HudRenderer.drawStatusBar(img.getGraphics(), HudRenderer.PIECE_NONE, HudRenderer.PIECE_NONE);
        assertEquals(BAR, pixel(img, 20, 310));
        assertEquals(BAR, pixel(img, 220, 310));
    }

    @Test
    public void marchByKeysSoftKeyAndPointerMovesProgressShownInTheStatusBar() throws Exception {
        GameData data = GameData.getInstance();
        // Traced: the pointer on 出征 raises 1 to 2; keys 8, 2 and 5 move down, back up and confirm
        // for 3; the 确定 soft key on the canvas confirms again for 4.
        data.progress = 1;
        pointer(0);
        assertEquals(2, data.progress);
        // down to 道具 and back up to 出征, then 5 confirms
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM2);
        key(Canvas.KEY_NUM5);
        assertEquals(3, data.progress);
        press("确定");
        assertEquals(4, data.progress);
        Image img = Image.createImage(240, 320);
        display.paint(img.getGraphics());
        // With progress 4, only the first icon at x 66 is drawn.
        assertEquals(ICON, pixel(img, 66, 315));
        assertEquals(BAR, pixel(img, 78, 315));
        // a miss does nothing; the march stays on the last route point
        display.pointerPressed(5, 5);
        Thread.sleep(200);
        assertEquals(4, data.progress);
        assertSame(canvas, display.getCurrent());
        // At the last route point another march keeps progress where it is, and the test expects
        // that point to be 49.
        data.progress = HudRenderer.routePoints.length / 2 - 1;
        pointer(0);
        assertEquals(49, data.progress);
    }

    @Test
    public void helpAndAboutShowTheirTexts() throws Exception {
        // The pointer on 帮助 shows the help text and leaves 帮助 selected, so after dismissing, one
        // step down with 8 selects 关于 and 5 opens it.
        pointer(2);
        assertEquals(GameConfig.getInstance().helpText, alertText());
        dismissAlert();
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM5);
        assertEquals(GameConfig.getInstance().aboutText, alertText());
        dismissAlert();
    }

    static Object field(Class owner, String name, Object of) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    static int musicState() throws Exception {
        GameScreen screen = (GameScreen) field(MainCanvas.class, "screen", null);
        // Reads the private player through reflection; a null player counts as CLOSED.
        Player player = (Player) field(AudioPlayer.class, "player", screen.audioPlayer);
        return player == null ? Player.CLOSED : player.getState();
    }

    @Test
    public void musicPausesWhileTheCanvasIsHidden() throws Exception {
        waitUntil(() -> display.getCurrent() == canvas);
        assertEquals(Player.STARTED, musicState());
        // Hiding the canvas behind a Form should leave the player closed, and showing the canvas
        // again should start it once more.
        display.setCurrent(new Form("x"));
        waitUntil(() -> display.getCurrent() != canvas);
        assertEquals(Player.CLOSED, musicState());
        display.setCurrent(canvas);
        // musicStarted turns any reflection or player error into false, so the wait keeps polling
        // instead of failing.
        waitUntil(() -> musicStarted());
        assertEquals(Player.STARTED, musicState());
    }

    static boolean musicStarted() {
        try {
            return musicState() == Player.STARTED;
        } catch (Exception e) {
            return false;
        }
    }

    static String buy(int item) throws Exception {
        // Opens 道具, selects the item and confirms the hint. It then waits for an alert other than
        // the hint and returns that alert's text after dismissing it.
        pointer(1);
        List shop = (List) display.getCurrent();
        shop.setSelectedIndex(item, true);
        display.commandAction(List.SELECT_COMMAND, shop);
        assertEquals(SmsPayment.hintText, alertText());
        press("确定");
        waitUntil(() -> display.getCurrent() instanceof Alert && ((Alert) display.getCurrent()).getString() != SmsPayment.hintText);
        String shown = alertText();
        dismissAlert();
        return shown;
    }

    @Test
    public void unpaidPurchaseShowsFailureAndKeepsTheCount() throws Exception {
        // Connection.accept is false here, so the send throws and the failure message shows; the
        // count read through a new SmsPayment stays 0.
        String shown = buy(0);
        assertEquals(SmsPayment.failMessage, shown);
        assertEquals(0, new SmsPayment().purchaseCounts[0]);
    }

    @Test
    public void acceptedPurchaseSendsEachMessageAndStoresTheCount() throws Exception {
        // accept is reset in finally, so a failed assertion cannot leave later purchases paid.
        Connection.accept = true;
        try {
            String shown = buy(1);
            assertEquals(SmsPayment.successMessage, shown);
        } finally {
            Connection.accept = false;
        }
        // Item 1 must send two messages, each recorded with the same address and text.
        assertEquals(2, Connection.sent.size());
        for (int i = 0; i < 2; i++) {
            String[] message = (String[]) Connection.sent.elementAt(i);
            assertEquals("sms://10661098", message[0]);
            assertEquals("YOUR_SMS_CODE", message[1]);
        }
        // selectItem on a fresh SmsPayment must read back a purchaseCount of 2 for item 1.
        new SmsPayment().selectItem(1);
        assertEquals(2, SmsPayment.purchaseCount);
    }
}
