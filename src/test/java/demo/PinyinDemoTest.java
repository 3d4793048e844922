/*
 * Drives a Swing pinyin demo on the test thread. Each test sets the input text and picks combo
 * indexes, clicks the convert button, then reads the text areas. Each output line ends with the
 * platform line separator, which lines mirrors. The last test starts a second JVM with the same
 * java binary and classpath to run CloseWindow, and expects it to exit with status 0 within 60
 * seconds.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Drives the demo's own components; only the window-closing test opens a window (needs a display, e.g. xvfb-run). */
public class PinyinDemoTest {

    /**
     * Appends System.lineSeparator() after every entry, matching how the demo fills its result
     * areas. With no entries it returns "".
     */
    private static String lines(String... entries) {
        StringBuilder sb = new StringBuilder();
        for (String entry : entries) {
            sb.append(entry).append(System.lineSeparator());
        }
        return sb.toString();
    }

    @Test
    public void convertFillsTheSixRomanizations() {
        PinyinDemo demo = new PinyinDemo();
        demo.inputField.setText("下");
        // 下 has one reading, so each of the six areas holds exactly one line.
        demo.convertButton.doClick();
        assertEquals(lines("xia4"), demo.resultText1.getText());
        assertEquals(lines("sia4"), demo.resultText2.getText());
        assertEquals(lines("hsia4"), demo.resultText3.getText());
        assertEquals(lines("shia4"), demo.resultText4.getText());
        assertEquals(lines("sya4"), demo.resultText5.getText());
        assertEquals(lines("shiah"), demo.resultText6.getText());
    }

    @Test
    public void formatFollowsToneVCharAndCaseAndRejectedCombinationClears() {
        PinyinDemo demo = new PinyinDemo();
        demo.inputField.setText("绿");
        // With dependent index 1, both readings of 绿 are shown with v in place of ü and with tone
        // numbers.
        demo.dependentFormatCombo.setSelectedIndex(1);
        demo.convertButton.doClick();
        assertEquals(lines("lv4", "lu4"), demo.formattedText.getText());

        demo.mainFormatCombo.setSelectedIndex(2);
        demo.caseTypeCombo.setSelectedIndex(1);
        demo.convertButton.doClick();
        // Main index 2 with case index 1 gives upper-case tone marks.
        assertEquals(lines("LǛ", "LÙ"), demo.formattedText.getText());

        // Tone marks without the ü character: the library rejects it.
        demo.dependentFormatCombo.setSelectedIndex(1);
        demo.convertButton.doClick();
        // The rejected combination empties the area rather than keeping the earlier LǛ and LÙ.
        assertEquals("", demo.formattedText.getText());
    }

    @Test
    public void thirdMainFormatLocksTheDependentCombo() {
        PinyinDemo demo = new PinyinDemo();
        // Main index 2 forces dependent index 2 and disables that combo. Choosing another main
        // index enables it again.
        demo.mainFormatCombo.setSelectedIndex(2);
        assertEquals(2, demo.dependentFormatCombo.getSelectedIndex());
        assertFalse(demo.dependentFormatCombo.isEnabled());

        demo.mainFormatCombo.setSelectedIndex(1);
        assertTrue(demo.dependentFormatCombo.isEnabled());
    }

    @Test
    public void closingTheWindowEndsTheProgram() throws Exception {
        // Uses the running JVM's own launcher, so the child runs the same runtime as the test.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                CloseWindow.class.getName()).inheritIO().start();
        // waitFor returns false while the child is still alive after 60 s. A status of 3 would
        // mean the demo outlived its window.
        assertTrue("the demo did not end", process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
    }

    /** Runs in its own JVM: opens the demo through its main, closes its window, and fails (3) if the JVM lives on. */
    public static final class CloseWindow {
        public static void main(String[] args) throws Exception {
            PinyinDemo.main(args);
            // invokeAndWait runs the close on the event thread after events already queued.
            // Frame.getFrames()[0] is the first frame the JVM knows.
            EventQueue.invokeAndWait(() -> {
                Frame frame = Frame.getFrames()[0];
                // Sends the same event as a user closing the window, so the demo's own close
                // handling has to end the JVM.
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            });
            // Gives the demo 20 s to end the JVM itself. Reaching exit(3) means it did not.
            Thread.sleep(20000);
            System.exit(3);
        }
    }
}
