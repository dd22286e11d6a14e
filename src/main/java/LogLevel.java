/**
 * 日志级别
 */
public interface LogLevel
{
    /**
     * Only DEBUG lets Log.info print; Log.error ignores the level.
     */
    int DEBUG = 0;
    int RELEASE = 1;
}
