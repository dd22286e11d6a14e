/*
 * Runs the four-entry main menu drawn on MainCanvas: key, pointer and soft-key input all end in
 * choose, which advances the march progress in GameData, opens the item shop list, or shows the
 * help or about alert. Buying goes from the shop list to a hint alert and then to a new thread.
 * That thread sends the payment messages and reports success or failure in an alert that returns
 * to the canvas.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * 游戏画面：出征、道具、帮助、关于菜单
 */
public class GameScreen implements CommandListener, Runnable
{
    private static final String[] MENU = new String[]{"出征", "道具", "帮助", "关于"};

    public AudioPlayer audioPlayer = new AudioPlayer();
    // 菜单触摸区域，值为菜单项序号加1；其 selected 为当前选中的菜单项
    private TouchRegions touchRegions = new TouchRegions();
    private Command okCommand = new Command("确定", Command.OK, 1);
    private Command backCommand = new Command("返回", Command.BACK, 1);
    private MainCanvas canvas = BattleMidlet.getGame();
    private SmsPayment payment;
    private List shop;

    /**
     * 构造函数
     */
    public GameScreen() {
        // The configured start mode becomes the first highlighted entry, as an index from 0.
        touchRegions.selected = GameConfig.getInstance().getStartMode();
        for (int i = 0; i < MENU.length; i++) {
            // Entry i covers x 80 to 160 and y 80+40i to 110+40i, so entry 2 spans y 160 to 190;
            // its value is i+1 because hitTest answers 0 for a miss.
            touchRegions.addRegion(i + 1, 80, 80 + i * 40, 80, 30);
        }
        canvas.addCommand(okCommand);
        // This one listener serves the canvas, the shop list and the hint alert, which
        // commandAction tells apart.
        canvas.setCommandListener(this);
        if (GameConfig.getInstance().soundEnabled) {
            // A failure to start the music is only logged, and the menu keeps working without
            // sound.
            try {
                audioPlayer.play("/bg.mid", -1);
            } catch (Exception e) {
                Log.error("GameScreen():can't play music", e);
            }
        }
    }

    /**
     * 绘制游戏画面
     */
    public void paint(Graphics g) {
        HudRenderer.drawBackground(g);
        for (int i = 0; i < MENU.length; i++) {
            // paint reads r[1] to r[4] as the x, y, width and height given to addRegion, in the
            // order the regions were added.
            int[] r = touchRegions.regions[i];
            g.setColor(i == touchRegions.selected ? 0xffff00 : 0xffffff);
            if (i == touchRegions.selected) {
                g.drawRect(r[1], r[2], r[3], r[4]);
            }
            g.drawString(MENU[i], r[1] + r[3] / 2, r[2] + 8, Graphics.HCENTER | Graphics.TOP);
        }
        HudRenderer.drawStatusBar(g, HudRenderer.PIECE_NONE, HudRenderer.PIECE_NONE);
    }

    public void keyPressed(int keyCode, int gameAction) {
        if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
            // Adding MENU.length before the modulo keeps the sum non-negative, so moving up from 0
            // wraps to 3 (0 + 4 - 1 = 3).
            touchRegions.selected = (touchRegions.selected + MENU.length - 1) % MENU.length;
        } else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
            touchRegions.selected = (touchRegions.selected + 1) % MENU.length;
        } else if (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
            // Fire confirms the highlighted entry, passing index plus 1, the same value a touch on
            // that entry gives.
            choose(touchRegions.selected + 1);
        }
    }

    public void pointerPressed(int x, int y) {
        int value = touchRegions.hitTest(x, y);
        // A miss gives 0 and is ignored.
        if (value != 0) {
            choose(value);
        }
    }

    /**
     * 执行菜单项
     * @param value int 菜单项序号加1
     */
    private void choose(int value) {
        if (value == 1) {
            // 沿出征路线前进一点，停在最后一点
            if (GameData.getInstance().progress < HudRenderer.routePoints.length / 2 - 1) {
                GameData.getInstance().progress++;
            }
        } else if (value == 2) {
            // A new SmsPayment is made on each visit. Its descriptions fill the list, and
            // commandAction and run later use this same object.
            payment = new SmsPayment();
            shop = new List(MENU[1], List.IMPLICIT, payment.descriptions, null);
            shop.addCommand(backCommand);
            shop.setCommandListener(this);
            canvas.display.setCurrent(shop);
        } else {
            String text = value == 3 ? GameConfig.getInstance().helpText : GameConfig.getInstance().aboutText;
            // Values 3 and 4 pick the help or about text; passing the canvas as the next screen
            // brings the menu back when the alert is dismissed.
            canvas.display.setCurrent(alert(MENU[value - 1], text), canvas);
        }
    }

    /**
     * 一直显示的文字提示
     */
    private Alert alert(String title, String text) {
        Alert alert = new Alert(title, text, null, null);
        alert.setTimeout(Alert.FOREVER);
        return alert;
    }

    public void commandAction(Command c, Displayable d) {
        // Picking a list entry records the item first, then asks for confirmation in a hint alert
        // that carries both 确定 and 返回.
        if (c == List.SELECT_COMMAND) {
            payment.selectItem(shop.getSelectedIndex());
            Alert hint = alert(MENU[1], SmsPayment.hintText);
            hint.addCommand(okCommand);
            hint.addCommand(backCommand);
            hint.setCommandListener(this);
            canvas.display.setCurrent(hint);
        } else if (c == okCommand && d == canvas) {
            choose(touchRegions.selected + 1);
        } else if (c == okCommand) {
            // Sending runs on its own thread, so commandAction returns at once and run posts the
            // result alert later.
            new Thread(this).start();
        } else {
            // Any other command, such as 返回 on the list or on the hint, returns to the menu.
            canvas.display.setCurrent(canvas);
        }
    }

    /**
     * 发送道具的付费短信，遇到失败即停止
     */
    public void run() {
        byte result = 0;
        // Stops at the first nonzero result: if smsCount is 2 and the first send fails, only one
        // message is attempted.
        for (int i = 0; i < SmsPayment.smsCount && result == 0; i++) {
            result = payment.sendPayment();
        }
        // Any nonzero result shows failMessage; successMessage appears only when every send
        // returned 0.
        String text = result == 0 ? SmsPayment.successMessage : SmsPayment.failMessage;
        canvas.display.setCurrent(alert(MENU[1], text), canvas);
    }
}
