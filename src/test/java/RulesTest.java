/*
 * Checks TouchRegions, Log, AudioPlayer and SpriteIndices without starting the emulator. capture
 * routes System.out and System.err into one buffer so that printed text can be asserted. restore
 * puts the original streams back after every test, including tests that never captured.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

/**
 * The rules that need no started emulator: touch regions, logging, the music's
 * file types and the sprite indices.
 */
public class RulesTest {
    private final PrintStream out = System.out, err = System.err;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private void capture() {
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
    }

    @After
    public void restore() {
        System.setOut(out);
        System.setErr(err);
    }

    @Test
    public void laterRegionWinsAMissKeepsSelectedAndClearEmpties() {
        // RELEASE keeps the overlap message from addRegion out of the output.
        Log.setLevel(LogLevel.RELEASE);
        TouchRegions touch = new TouchRegions();
        assertEquals(0, touch.hitTest(10, 10));
        touch.addRegion(1, 0, 0, 50, 50);
        touch.addRegion(2, 40, 40, 50, 50);
        // Regions 1 and 2 overlap at (45,45), and the one added later answers there; (50,0) lies
        // only in region 1, and selected reads 0 after that hit.
        assertEquals(2, touch.hitTest(45, 45));
        assertEquals(1, touch.hitTest(50, 0));
        assertEquals(0, touch.selected);
        // A miss answers 0 and leaves selected as it was.
        assertEquals(0, touch.hitTest(200, 200));
        assertEquals(0, touch.selected);
        // After clear, regions is null and every point misses.
        touch.clear();
        assertNull(touch.regions);
        assertEquals(0, touch.hitTest(45, 45));
    }

    @Test
    public void overlapAndInfoAreLoggedAtDebugOnlyAndErrorsAlways() {
        capture();
        Log.setLevel(LogLevel.RELEASE);
        TouchRegions touch = new TouchRegions();
        touch.addRegion(1, 0, 0, 50, 50);
        touch.addRegion(2, 40, 40, 50, 50);
        Log.info("quiet");
        // At RELEASE, neither the overlapping addRegion nor info printed anything.
        assertEquals("", printed.toString());
        Log.setLevel(LogLevel.DEBUG);
        touch.addRegion(3, 45, 45, 10, 10);
        touch.addRegion(4, 100, 100, 10, 10);
        String logged = printed.toString();
        // At DEBUG, the overlapping region 3 is reported with its x, y, width and height, while
        // the separate region 4 is not.
        assertTrue(logged.contains("45,45,10,10与其他按键触摸范围有一部分重叠"));
        assertFalse(logged.contains("100,100"));
        Log.setLevel(LogLevel.RELEASE);
        // error prints both the message and the stack trace even at RELEASE.
        Log.error("broken", new RuntimeException("cause"));
        assertTrue(printed.toString().contains("broken"));
        assertTrue(printed.toString().contains("RuntimeException: cause"));
    }

    @Test(expected = NullPointerException.class)
    public void musicWithAnUnknownExtensionIsRefused() throws Exception {
        // An extension that play does not recognise is expected to end in a NullPointerException.
        new AudioPlayer().play("/bg.xyz", -1);
    }

    @Test
    public void spriteIndicesComeFromTheConfig() {
        int[] ids = GameConfig.getInstance().spriteIds;
        int[] icons = {SpriteIndices.ICON_0, SpriteIndices.ICON_1, SpriteIndices.ICON_2, SpriteIndices.ICON_3,
                SpriteIndices.ICON_4, SpriteIndices.ICON_5, SpriteIndices.ICON_6, SpriteIndices.ICON_7,
                SpriteIndices.ICON_8};
        for (int i = 0; i < icons.length; i++) {
            // Each of the nine SpriteIndices constants must equal the matching spriteIds entry.
            assertEquals(ids[i], icons[i]);
        }
    }
}
