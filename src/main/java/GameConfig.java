/**
 * 游戏配置
 */
public final class GameConfig
{
    /**
     * Single shared configuration object; getInstance creates it on first call, so a value set
     * through it is seen by every later reader.
     */
    private static GameConfig instance = null;

    public int screenWidth;
    public int screenHeight;
    /**
     * Read once by the MainCanvas constructor, so changing it afterwards does not switch the
     * screen mode.
     */
    public boolean fullScreen;
    /**
     * Checked only while GameScreen is being built, to decide whether background music starts.
     */
    public boolean soundEnabled;
    /**
     * Shown as the alert text of the 关于 entry, with helpText below serving 帮助; both stay null
     * until set.
     */
    public String aboutText = null;
    public String helpText = null;
    /**
     * 精灵序号，SpriteIndices 载入时读取前9个
     */
    public int[] spriteIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

    // 每帧间隔（毫秒）
    private int frameDelay;
    // 闪屏时间（毫秒）
    private int splashTime;
    // 开始时选中的菜单项
    private int startMode;

    /**
     * 得到游戏配置对象
     * @return GameConfig
     */
    public static GameConfig getInstance()
    {
        if(instance == null)
        {
            instance = new GameConfig();
        }
        return instance;
    }

    public int getScreenWidth()
    {
        return screenWidth;
    }

    public void setFrameDelay(int frameDelay)
    {
        this.frameDelay = frameDelay;
    }

    public int getFrameDelay()
    {
        return frameDelay;
    }

    public void setSplashTime(int splashTime)
    {
        this.splashTime = splashTime;
    }

    public int getSplashTime()
    {
        return splashTime;
    }

    public void setStartMode(int startMode)
    {
        this.startMode = startMode;
    }

    public int getStartMode()
    {
        return startMode;
    }
}
