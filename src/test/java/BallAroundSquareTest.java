import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BallAroundSquareTest {

    // Paints the component the way Swing does, into an image.
    static BufferedImage paint(CoStarsComponent costars) {
        // The image takes the component's size, so the component must already be sized;
        // BufferedImage throws on a width or height of 0.
        BufferedImage image = new BufferedImage(costars.getWidth(), costars.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D page = image.createGraphics();
        costars.paintComponent(page);
        page.dispose();
        return image;
    }

    // One timer tick, after the step delay has passed.
    static void tick(CoStarsComponent costars, int stepDelay) {
        // The sleep lets the step delay pass, since an earlier tick is skipped. The checked
        // interrupt is rethrown so lambdas can call this.
        try { Thread.sleep(stepDelay); } catch (InterruptedException e) { throw new RuntimeException(e); }
        // Calls the timer callback directly, as the timer would, without waiting for it.
        costars.actionPerformed(null);
    }

    // Runs on the event thread, so the timer that painting starts cannot step the ball meanwhile.
    @Test
    public void ballWaitsOnEachCornerAndTheSplitMovesLeft() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            BallAroundSquare ball = (BallAroundSquare)CoStarsComponent.newInstance(BallAroundSquare.class, 500, 300);
            ball.launchApplet();
            BufferedImage image = paint(ball);
            // The square's edges lie at 10 and 290 on each axis, which is a side of 280.
            assertEquals(Color.blue.getRGB(), image.getRGB(150, 10));
            assertEquals(Color.blue.getRGB(), image.getRGB(290, 150));
            assertEquals(Color.blue.getRGB(), image.getRGB(150, 290));
            assertEquals(Color.white.getRGB(), image.getRGB(300, 150));
            assertEquals(Color.red.getRGB(), image.getRGB(10, 10));

            // 40 steps take the ball from the starting corner to the next one.
            for (int i = 0; i < 40; i++) tick(ball, 5);
            assertTrue(ball.onCorner);
            tick(ball, 5);
            // Step 41 is spent waiting on the corner, and the corner pixel turns black meanwhile.
            assertEquals(Color.black.getRGB(), paint(ball).getRGB(10, 10));
            tick(ball, 5);
            assertEquals(17, ball.circleX);
            // 39 more steps make 81 in all and reach the corner at (290, 10).
            for (int i = 0; i < 39; i++) tick(ball, 5);
            assertTrue(ball.onCorner);
            assertEquals(290, ball.circleX);
            assertEquals(10, ball.circleY);
            assertEquals("ABCDEFGHIJKLMNOPQRSTUV", ball.s1);
            assertEquals("WXYZ", ball.s2);

            // 540 steps in all: 26 moves of the split, then the whole string again.
            for (int i = 81; i < 520; i++) ball.step();
            assertEquals("", ball.s1);
            assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", ball.s2);
            for (int i = 520; i < 540; i++) ball.step();
            assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", ball.s1);
            assertEquals("", ball.s2);
            // Six edges done, so the edge has wrapped from LEFT back to TOP and on to BOTTOM.
            assertEquals(ball.BOTTOM, ball.edge);
            assertEquals(290, ball.circleY);
        });
    }
}
