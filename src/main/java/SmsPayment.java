/*
 * Handles in-game purchases paid by text message and keeps a purchase count for each item in a
 * record store. selectItem() reloads the stored counts, fills the static hint, message and
 * SMS-count fields for the chosen item, and copies that item's count into purchaseCount.
 * sendPayment() then sends one fixed text to the service number. On success it pauses briefly,
 * increments the count and writes the whole count array back as record 1. The result code is 0
 * when sent, 1 when permission to send is denied, 2 on failure and -1 for any other error.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 手机付费<br>
 * 用于完成游戏中金钱的消费购买功能
 */
public final class SmsPayment {

    private static String payloadText="YOUR_SMS_CODE";
    private static long serviceNumber = 10661098l;
    /**
     * These static fields hold the state set by the last selectItem() call and are shared by every
     * instance.
     */
    public static int purchaseCount = 1;

    public static int smsCount = 1;

    public static String hintText = null;

    public static String successMessage = null;
    public static String failMessage = null;
    /**
     * 当前选择的道具
     */
    private int selectedIndex = 0;

    /**
     * 交易记录：每种道具购买的次数
     */
    public int[] purchaseCounts = new int[2];

    /**
     * 每条道具，对应的发送信息条数
     */
    public int[] smsCountOptions = new int[]{
             3, 2,
    };

    /**
     * 道具说明
     */
    public String[] descriptions = new String[]{
            "立刻出征，撕碎膏药旗。您将选择使用由示例运营商提供的短信互动业务，共需3元，发送短信3条，信息费1元/条（不含通信费），继续点播开始享受服务，返回则不扣费。客服电话：4000000000.",
            "使用装备道具，给小鬼子致命打击。您将选择使用由示例运营商提供的短信互动业务，共需2元，发送短信2条，信息费1元/条（不含通信费），继续点播开始享受服务，返回则不扣费。客服电话：4000000000.",
    };


    /**
     * 联网失败的可能原因
     */
    static {
        String[] messages = new String[]{
                                  "原因可能如下:",
                                  "并非中国移动用户",
                                  "电话卡已经过期",
                                  "余额不足",
                                  "信号不足",
                                  "其它",
        };
    }


    /**
     * The counts are loaded at construction, so purchaseCounts matches storage before any item is
     * selected.
     */
    public SmsPayment() {
        loadPurchases();
    }

    /**
     * 选择指定的道具
     * @param index int
     */
    public final void selectItem(int index) {
        // The counts are read again on every selection, so a value saved by an earlier send is
        // picked up. index must be 0 or 1, the length of the item arrays. A negative stored count
        // is clamped to 0.
        loadPurchases();
        selectedIndex = index;
         loadItemInfo(index);
        //购买次数
        purchaseCount = purchaseCounts[index];
        if(purchaseCount<0)
        {
            purchaseCount=0;
        }
    }
    /**
    * 载入指定道具的相关信息
    * @param index int
     */
    private void loadItemInfo(int index) {
        // The success and failure texts are the same for every item; only the SMS count and the
        // description depend on index.
        smsCount = smsCountOptions[index];
        hintText = descriptions[index];
        successMessage = "pay.example激活成功！";
        failMessage = "发送失败！";
    }

    /**
     * 付费
     */
    public final byte sendPayment() {
        return sendSms(serviceNumber, payloadText);
    }

    /**
     * 付费处理:返回0成功；1无权发送；2失败；-1错误
     * @param serviceNumber long
     * @param payloadText String
     * @return byte 处理结果
     */
    private byte sendSms(long serviceNumber,String payloadText) {
        // result starts at 2 and time at 0. If an exception comes before the send, time stays 0,
        // so the elapsed-time check below cannot change the code.
        int result = 2;
        MessageConnection smsConn = null;
        long time = 0L;
        try
        {
            String addr = "sms://" + serviceNumber;
            smsConn = (MessageConnection)Connector.open(addr);
            TextMessage message = (TextMessage)smsConn.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setAddress(addr);
            message.setPayloadText(payloadText);
            smsConn.send(message);
            time = System.currentTimeMillis();
            // The count is saved only after send() returned and the 500 ms pause ended. An
            // exception anywhere before that leaves the stored count unchanged.
            Thread.sleep(500);
            // 保存交易记录
            savePurchase(selectedIndex, ++purchaseCount);
            result = 0;
        }
        catch (SecurityException e)
        {
            result = 1;
        }
        catch (java.io.IOException e)
        {
            result = 2;
        }
        catch(Exception e)
        {
            result = -1;
        }
        finally
        {
            // The connection is closed on every path. An error while closing is only printed and
            // does not change the result.
            try{
                if(smsConn!=null)
                {
                   smsConn.close();
                }
            }
            catch(java.io.IOException e)
            {
                e.printStackTrace();
            }
        }
        // After a completed send, the 500 ms sleep makes dt at least 500. The check therefore only
        // applies when the sleep was cut short within 200 ms of sending, and it turns that case's
        // -1 into 2.
        long dt = System.currentTimeMillis() - time;
        if (dt < 200) {
            result = 2;
        }
        return (byte)result;
    }

    /**
     * 读取交易记录
     */
    private int[] loadPurchases() {
        // The store is opened with create set to true, so on a first run an empty store is made
        // and the counts stay 0. Record 1 holds one int per item in array order. A short record
        // ends the loop with an IOException that is only printed, leaving the remaining counts as
        // they were.
        try {
            RecordStore instance = RecordStore.openRecordStore(
                "battle_002_payRecode", true);
            if (instance.getNumRecords() > 0) {
                byte[] data = instance.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                for(int i=0;i<purchaseCounts.length;i++)
                {
                    purchaseCounts[i] = dis.readInt();
                }
                dis.close();
                dis = null;
                bais.close();
                bais = null;
                data = null;
            }
            if (instance != null) {
                instance.closeRecordStore();
            }
            instance = null;
        }
        catch(RecordStoreNotOpenException e1)
        {
            e1.printStackTrace();
        }
        catch(RecordStoreException e1)
        {
            e1.printStackTrace();
        }
        catch(IOException e1)
        {
        	e1.printStackTrace();
        }
        return purchaseCounts;
    }

    /**
     * 保存交易记录
     * @param type int 道具序号
     * @param count int 购买次数
     */
    private void savePurchase(int type, int count) {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The new count goes into the array first, and then all counts are written out
            // together, so record 1 holds the full array. The first save adds the record; later
            // saves overwrite record 1.
            purchaseCounts[type] = count;
             for(int i=0;i<purchaseCounts.length;i++)
             {
                 dos.writeInt(purchaseCounts[i]);
             }
             dos.flush();
             byte[] data = baos.toByteArray();
            RecordStore instance;

            instance = RecordStore.openRecordStore("battle_002_payRecode",
                    true);
            if (instance.getNumRecords() > 0) {
                instance.setRecord(1, data, 0, data.length);
            }
            else {
                instance.addRecord(data, 0, data.length);
            }
             baos.close();
             baos = null;
             dos.close();
             dos = null;
           instance.closeRecordStore();
           instance = null;
      }
      catch(RecordStoreNotOpenException e)
      {
          e.printStackTrace();
      }
      catch(InvalidRecordIDException e)
      {
          e.printStackTrace();
      }
      catch(RecordStoreException e)
      {
          e.printStackTrace();
      }
      catch(IOException e)
      {
          e.printStackTrace();
      }
    }
}
