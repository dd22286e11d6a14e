/*
 * Entry point of the board game. The constructor fills the shared GameConfig singleton with screen
 * size, timing, sound settings and the about and help texts. startApp() creates the single
 * MainCanvas, gives it a GameScreen, runs it on its own thread and shows it. The canvas is kept in
 * a static field, so getGame() can return it anywhere and a later startApp() reuses it instead of
 * starting a second thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 *               手机战棋
 */
public class BattleMidlet extends MIDlet
{
    // 游戏任务对象
    private static MainCanvas game;
    private GameConfig settings = null;

    /**
     * 构造函数
     */
    public BattleMidlet() {
    	// Logging is set to RELEASE first; TouchRegions skips its overlap check unless the level
    	// is DEBUG.
    	Log.setLevel(LogLevel.RELEASE);
        settings = GameConfig.getInstance();
        // The screen size is fixed at 240 by 320 here rather than read from the device;
        // HudRenderer lays out the status bar from these values.
        settings.screenHeight = 320;
        settings.screenWidth = 240;
        settings.fullScreen = false;
        settings.setFrameDelay(100);
        settings.soundEnabled = true;
        settings.setSplashTime(1000);
        settings.setStartMode(0);
        settings.aboutText = "客服邮箱：\nsupport@mail.example\n版本：V1.0\n开发商：示例游戏工作室";
        settings.helpText ="一、操作说明：\n"+
                	"  2或向上键：向上\n"+
                	"  8或向下键：向下\n"+
                	"  6或右键：向右\n"+
                	"  4或左键：向左\n"+
                	"  5或中键：确定\n"+
                	"  左软键：确定/地图/出征\n"+
                	"  右软键：返回/系统/道具/跳过\n"+
                	"\n"+
                	"二、游戏说明 \n"+
                	"1、棋盘：\n"+
                	" (1)、行走路线包括公路线和铁路线，显示较细的是公路线，任何棋子在公路线上只能走一步，显示为粗黑的为铁路线，铁路上没有障碍时，工兵可在铁路线上任意行走，其它棋子在铁路线上只能直走或经过弧形线，不能转直角弯；\n"+
                	" (2)、棋子落点包括结点、行营、两个司令部，行营是个安全岛，进入以后，敌方棋子不能吃行营中的棋子，军棋必须放在司令部中，进入任何司令部的棋子不能再移动。\n"+
                	"2、棋子布局的限制：\n"+
                	" 炸弹不能放在第一行，地雷只能放在最后两行，军棋只能放在司令部。\n"+
                	"3、吃子规则：\n"+
                	" (1)、地雷小于工兵，大于所有其他棋子；\n"+
                	" (2)、司令 > 军长 > 师长 > 旅长 > 团长 > 营长 > 连长 > 排长 > 工兵；\n"+
                	" (3)、炸弹与任何棋子相遇时，双方都消失。\n"+
                	"4、胜负判决：\n"+
                	" 最后的幸存的一方为胜家，军棋被扛、无棋可走都会被判负；";

    }
    
    /**
     * Called when the application is paused
     */
    public void pauseApp()
    {
    	 Display.getDisplay(this).getCurrent();
    }

    /**
     * Called when the application is started
     */
    public void startApp()
    {
        // The canvas is created only on the first start. Later calls, such as resuming after
        // pauseApp(), only make the canvas current again.
        if(game == null)
        {
            // 创建游戏中心任务对象
            game = new MainCanvas(this);
            // 创建游戏画面对象
            MainCanvas.setScreen(new GameScreen());
            new Thread(game).start();
        }
        try
        {
            // A failure to show the canvas is printed and otherwise ignored.
            Display.getDisplay(this).setCurrent(game);
        } catch (Exception e)
        {
            System.out.println("Exception " + e);
        }
    }

    /**
     * Called if the application is destroyed
     *
     * @param unconditional boolean
     */
    public void destroyApp(boolean unconditional)
    {
    }

    /**
     * 得到游戏画布对象
     * @return MainCanvas
     */
    public static MainCanvas getGame()
    {
        return game;
    }
}
