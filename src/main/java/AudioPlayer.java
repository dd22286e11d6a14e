/*
 * Plays a sound resource from the application's jar on a background thread using the media API.
 * play() closes any earlier player and builds a new Player from the resource stream, with a MIME
 * type picked from the file extension. It then starts a thread whose run() realizes and prefetches
 * the player, sets looping and volume, and starts playback. pause() and resume() act only when
 * loopCount is -1: pause closes the player through stop(), and resume builds a fresh player from
 * the same file, so looped playback starts again from the beginning.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 声音播放对象
 */
public final class AudioPlayer implements Runnable {
    // 文件名称
    private String fileName=null;
    // 循环次数
    private int loopCount = 0;
    // the volume
    private int volume = 70;
    // 播放器对象
    private Player player;
    // the player thread
    private Thread playerThread;
    // 声音播放是否暂停
    private boolean paused = false;
    
    /**
     * 线程对象运行
     */
    public final synchronized void run() {
        // The steps follow the media player state order: realize and prefetch come before start,
        // and setLoopCount must come before start because a started player rejects it. If
        // createPlayer failed in resume(), player is null and the thread ends without playing.
        if (player != null)
            try {
                player.realize();
                player.prefetch();
                player.setLoopCount(loopCount);
                // The control is looked up by its name, and the level set is the volume field,
                // which is 70 on the 0–100 scale.
                VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");
                volumeControl.setLevel(volume);
                player.start();
            } catch (MediaException me) {
                Log.error("AudioPlayer.run():can't play audio",me);
            }
    }
    
    /**
     * 播放声音
     * @param name String
     * @param loop int
     */
    public final void play(String name, int loop) throws Exception{
    	// A call for the same file while its player is in the STARTED state is ignored, so
    	// repeated triggers do not restart the sound. A stopped or paused player for the same file
    	// is rebuilt.
    	if(fileName!=null&&fileName.equals(name)&&player!=null&&player.getState()==Player.STARTED)
    	{
    		Log.info("重复播放了");
    		return;
    	}
        // fileName is updated before the MIME check, so play("/a.xyz", 1) leaves fileName as
        // "/a.xyz" and then throws.
        String mimetype = getMimeType(name);
        fileName = name;
        if(fileName!=null&&mimetype!=null)
        {
            // loop goes to setLoopCount in run(); -1 means endless looping, the only mode that
            // pause() and resume() handle.
            loopCount = loop;
            paused = false;
            // The previous player is closed to release its resources before the new one is
            // created.
            if (player != null) {
                player.close();
                player = null;
            }
            player = Manager.createPlayer(getClass().getResourceAsStream(fileName), mimetype);
            if (playerThread != null)
                playerThread = null;
            // A new thread is started for each play and the old Thread reference is just dropped;
            // because run() is synchronized, two threads cannot set up a player at the same time.
            playerThread = new Thread(this);
            playerThread.start();
        }
        else
        {
        	throw new NullPointerException("未设置播放文件");
        }

    }

    /**
     * Pause the player if it is playing looped background playback.
     */
    public final void pause() {
        // A closed player reports CLOSED, which is 0, so a state above 0 means the player is still
        // open. Sounds that do not loop endlessly are never paused.
        if (getPlayerState()> 0 && player != null && loopCount == -1
                && player.getState()> 0) {
            paused = true;
            stop();
        }
    }

    /**
     * This only undoes a pause() made during endless looping. stop() closed the old player, so a
     * new one is built from the resource.
     */
    public final void resume() {
        if (paused && fileName!=null && loopCount == -1) {
            paused = false;
            if(fileName==null)
            {
            	throw new NullPointerException("未设置播放文件");
            }
            InputStream is = getClass().getResourceAsStream(fileName);
           
            try {
                // Creation errors are only printed. player then stays null and run() does nothing.
                player = Manager.createPlayer(is, getMimeType(fileName));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (MediaException e) {
                e.printStackTrace();
            }

            if (playerThread != null)
                playerThread = null;
            playerThread = new Thread(this);
            playerThread.start();
        }
    }

    /**
     * close player
     */
    public final void stop() {
        // Closing is skipped for a player that is already closed, but the thread reference is
        // cleared either way. stop() does not touch paused, which is why pause() sets it first.
        if (player != null) {
            if (player.getState() != Player.CLOSED) {
                player.close();
                player = null;
                System.gc();
            }
        }
        playerThread = null;
    }

    /**
     * @return the player state, 0 if there is no player
     */
    private int getPlayerState() {
        return (player != null) ? player.getState() : 0;
    }
    /**
     * Get the MIME type based on the file extension
     */
    private static String getMimeType(String name) {
        // The extension is the text after the last dot, lower-cased: "/bg.MID" gives "mid" and so
        // "audio/midi". A name with no dot, or with an unlisted extension, returns null, and
        // play() turns that into an exception.
        int index = name.lastIndexOf('.');
        String mimeType = null;
        if (index >= 0) {
            String filetype = name.substring(index + 1).toLowerCase();
            if (filetype.equals("mpg") || filetype.equals("avi"))
                mimeType = "video/mpeg";
            else if (filetype.equals("mid") || filetype.equals("kar")||filetype.equals("wof"))
                mimeType = "audio/midi";
            else if (filetype.equals("wav"))
                mimeType = "audio/x-wav";
            else if (filetype.equals("jts"))
                mimeType = "audio/x-tone-seq";
            else if (filetype.equals("txt"))
                mimeType = "audio/x-txt";
            else if (filetype.equals("amr"))
                mimeType = "audio/amr";
            else if (filetype.equals("awb"))
                mimeType = "audio/amr-wb";
            else if (filetype.equals("gif"))
                mimeType = "image/gif";
            else
                Log.info("播放格式不支持");
        }
        return mimeType;
    }
}
