/**
 * 游戏数据
 */
public final class GameData
{
    private static GameData instance = null;

    /**
     * 出征进度：到达的 HudRenderer.routePoints 点序号
     */
    public int progress = 0;

    /**
     * 得到游戏数据对象
     * @return GameData
     */
    public static GameData getInstance()
    {
        // Lazily creates the one shared instance; GameScreen raises its progress, and the tests
        // read and reset that field directly.
        if(instance == null)
        {
            instance = new GameData();
        }
        return instance;
    }
}
