/**
 * 日志输出：info 只在 DEBUG 级别输出，error 总是输出
 */
public final class Log
{
    /**
     * Starts at DEBUG, so info prints until setLevel switches to another level.
     */
    private static int level = LogLevel.DEBUG;

    public static void setLevel(int newLevel)
    {
        level = newLevel;
    }

    public static int getLevel()
    {
        return level;
    }

    public static void info(String message)
    {
        // Any level other than DEBUG silences info, not just RELEASE.
        if(level == LogLevel.DEBUG)
        {
            System.out.println(message);
        }
    }

    public static void error(String message, Throwable e)
    {
        System.err.println(message);
        // A null Throwable prints the message alone.
        if(e != null)
        {
            e.printStackTrace();
        }
    }
}
