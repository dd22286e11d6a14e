import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

/**
 * 短信连接
 */
public final class SmsConnector
{
    public static Connection open(String name) throws IOException
    {
        return Connector.open(name);
    }
}
