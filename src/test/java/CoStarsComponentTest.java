/*
 * Tests the CoStarsComponent base through Recorder, a subclass that appends one word per callback
 * to a log, so each test drives events, paints or timer ticks and compares the log text. The
 * started helper creates through newInstance and calls launchApplet, and the logs show start()
 * runs first. Quitter runs in a separate JVM because exit() ends the whole process. Tests that
 * tick the timer run on the event thread so no real tick interleaves with their checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CoStarsComponentTest {

    // A game of one's own that writes down every callback it gets.
    public static class Recorder extends CoStarsComponent {
        /**
         * Each entry ends in a space, so every expected log string ends in one too.
         */
        final StringBuilder log = new StringBuilder();
        @Override public void start() { log.append("start "); }
        @Override public void step() { log.append("step" + steps + " "); }
        @Override public void onTimer() { log.append("onTimer "); }
        /**
         * Logs whether the page field is set; the paint test expects true and expects this call
         * before paint(page, width, height).
         */
        @Override public void paint() { log.append("paint " + width + "x" + height + " " + (page != null) + " "); }
        @Override public void paint(Graphics2D page, int width, int height) {
            log.append("paint(page) " + width + "x" + height + " ");
            // Fills columns 0 to width/2; at 40 wide the test reads x=10 inside this area and x=30
            // outside it.
            page.fillRect(0, 0, width / 2, height);
        }
        @Override public void mouse() { log.append("mouse " + mouseX + "," + mouseY + " "); }
        @Override public void press() { log.append("press " + pressX + "," + pressY + " "); }
        @Override public void drag() { log.append("drag " + dragX + "," + dragY + " "); }
        @Override public void release() { log.append("release " + releaseX + "," + releaseY + " "); }
        @Override public void up() { log.append("up "); }
        @Override public void down() { log.append("down "); }
        @Override public void left() { log.append("left "); }
        @Override public void right() { log.append("right "); }
        @Override public void key() { log.append("key " + key + " "); }

        /**
         * The frame test expects launch to title the frame with Recorder's name, taken from the
         * calling subclass.
         */
        public static void main(String[] args) { launch(320, 200); }
    }

    public static class Broken extends CoStarsComponent {
        /**
         * Lets the test check that newInstance returns null instead of throwing when the
         * constructor fails.
         */
        public Broken() { throw new IllegalStateException("cannot be made"); }
    }

    // Reads a line with the shared scanner, then exits; run in a program of its own.
    public static class Quitter extends CoStarsComponent {
        public static void main(String[] args) {
            CoStarsComponent costars = newInstance(Quitter.class, 10, 10);
            // If exit() did not end the program, the next line would print and the test's output
            // check would fail.
            System.out.println("read " + scanner.nextLine());
            costars.exit();
            System.out.println("still running");
        }
    }

    static Recorder started(int width, int height) {
        Recorder recorder = (Recorder)CoStarsComponent.newInstance(Recorder.class, width, height);
        recorder.launchApplet();
        return recorder;
    }

    @Test
    public void launchOpensAFrameTitledWithTheCallingSubclass() throws Exception {
        // Opens a real frame, then finds it among all frames by its visible title.
        Recorder.main(new String[0]);
        JFrame frame = null;
        for (Frame f: Frame.getFrames()) {
            if (f.isVisible() && f.getTitle().equals(Recorder.class.getName())) frame = (JFrame)f;
        }
        try {
            Recorder game = (Recorder)frame.getContentPane().getComponent(0);
            assertEquals(new Dimension(320, 200), game.getSize());
            // invokeAndWait runs this after queued event-thread work, such as the start callback,
            // has been handled.
            SwingUtilities.invokeAndWait(() -> assertTrue(game.log.toString().startsWith("start ")));
        }
        finally {
            // In finally so the frame is closed even when an assertion fails.
            frame.dispose();
        }
    }

    @Test
    public void mouseEventsSetTheirFieldsAndCallBack() {
        Recorder recorder = started(100, 100);
        // x=3, y=4, one click; the expected log shows a press also sets mouseX/mouseY and calls
        // mouse() before press().
        recorder.mousePressed(new MouseEvent(recorder, MouseEvent.MOUSE_PRESSED, 0, 0, 3, 4, 1, false));
        recorder.mouseDragged(new MouseEvent(recorder, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, 6, 1, false));
        recorder.mouseReleased(new MouseEvent(recorder, MouseEvent.MOUSE_RELEASED, 0, 0, 7, 8, 1, false));
        assertEquals("start mouse 3,4 press 3,4 drag 5,6 release 7,8 ", recorder.log.toString());
        // Drag and release log no mouse() call, yet mouseX/mouseY end at the release point 7,8.
        assertEquals(7, recorder.mouseX);
        assertEquals(8, recorder.mouseY);
    }

    static KeyEvent press(Recorder recorder, int keyCode, char keyChar) {
        return new KeyEvent(recorder, KeyEvent.KEY_PRESSED, 0, 0, keyCode, keyChar);
    }

    @Test
    public void arrowsHaveTheirOwnCallbacksAndOtherKeysSetKey() {
        Recorder recorder = started(100, 100);
        recorder.keyPressed(press(recorder, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        recorder.keyPressed(press(recorder, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        recorder.keyPressed(press(recorder, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
        recorder.keyPressed(press(recorder, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
        // Arrows go to their own callbacks only, leaving key at its initial 0.
        assertEquals(0, recorder.key);
        // '&' has the value of VK_UP, but it is a typed character, not an arrow.
        recorder.keyPressed(press(recorder, KeyEvent.VK_7, '&'));
        // F1 types no character, so key takes the key code, 112; the expected log has no entry for
        // the Enter press that follows.
        recorder.keyPressed(press(recorder, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
        recorder.keyPressed(press(recorder, KeyEvent.VK_ENTER, '\n'));
        // key 38 is the typed '&', not VK_7's code, 55.
        assertEquals("start up down left right key 38 key " + KeyEvent.VK_F1 + " ", recorder.log.toString());
    }

    // The checks run on the event thread, so the timer does not tick between them.
    @Test
    public void paintsAndStepsOnlyAfterStart() throws Exception {
        // Made but not launched, so neither the paint nor the 50 ms wait may log anything.
        Recorder recorder = (Recorder)CoStarsComponent.newInstance(Recorder.class, 40, 30);
        SwingUtilities.invokeAndWait(() -> BallAroundSquareTest.paint(recorder));
        Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("", recorder.log.toString());

            recorder.launchApplet();
            BufferedImage image = BallAroundSquareTest.paint(recorder);
            assertEquals("start paint 40x30 true paint(page) 40x30 ", recorder.log.toString());
            assertEquals(Color.black.getRGB(), image.getRGB(10, 10));
            assertEquals(Color.white.getRGB(), image.getRGB(30, 10));

            recorder.log.setLength(0);
            // Step delay 50 ms: the first tick steps (step1), the immediate second is skipped, and
            // tick sleeps 50 ms before the third, which gives step2.
            recorder.setStepDelay(50);
            recorder.actionPerformed(null);
            // A tick that comes before the step delay has passed is skipped.
            recorder.actionPerformed(null);
            BallAroundSquareTest.tick(recorder, 50);
            assertEquals("step1 onTimer step2 onTimer ", recorder.log.toString());
        });
    }

    @Test
    public void newInstanceGivesNullWhenTheClassCannotBeMade() {
        assertNull(CoStarsComponent.newInstance(Broken.class, 10, 10));
        // newInstance also sets the preferred size to the given width and height.
        assertEquals(new Dimension(30, 20), CoStarsComponent.newInstance(Recorder.class, 30, 20).getPreferredSize());
    }

    @Test
    public void exitEndsTheProgramThatReadsTheScanner() throws Exception {
        // A separate JVM on the same classpath, because exit() would otherwise end the test runner
        // itself.
        Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), Quitter.class.getName()).start();
        program.getOutputStream().write("hello\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin after one line means the scanner sees exactly "hello".
        program.getOutputStream().close();
        assertTrue(program.waitFor(30, TimeUnit.SECONDS));
        // Exit code 0 and output of only "read hello" show the program stopped inside exit().
        assertEquals(0, program.exitValue());
        assertEquals("read hello", new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
    }
}
