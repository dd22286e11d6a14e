// Stand-in for the phone's premium SMS service (billing), found by MicroEmulator's Connector for
// "sms://" names. It answers unpaid (an IOException) unless a test's own call set accept to true;
// an accepted message is kept in sent as {address, text}.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection
{
    public static boolean accept = false;
    public static Vector sent = new Vector();

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
    {
        return this;
    }

    public Message newMessage(String type)
    {
        return new Text();
    }

    public void send(Message msg) throws IOException
    {
        if(!accept)
        {
            throw new IOException("unpaid");
        }
        Text text = (Text)msg;
        sent.addElement(new String[]{text.address, text.payload});
    }

    public void close()
    {
    }

    private static class Text implements TextMessage
    {
        String address;
        String payload;

        public void setAddress(String address)
        {
            this.address = address;
        }

        public void setPayloadText(String text)
        {
            payload = text;
        }
    }
}
