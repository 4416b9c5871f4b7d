/*
 * Checks that CoStarsApplet builds the component named by its CoStarsComponent parameter, or shows
 * a label saying why it could not. The init helper plays the viewer with a stub that answers only
 * that one parameter, then hands back the content pane, which the tests expect to be either the
 * game itself or a JLabel.
 */
import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Container;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JLabel;

import org.junit.Test;

public class CoStarsAppletTest {

    // Does the applet viewer's part: answers the parameter, sizes the applet, calls init().
    static Container init(String parameter) {
        CoStarsApplet applet = new CoStarsApplet();
        applet.setStub(new AppletStub() {
            @Override public boolean isActive() { return true; }
            @Override public URL getDocumentBase() { return null; }
            @Override public URL getCodeBase() { return null; }
            // Any other parameter name gets null, and passing null here is how the
            // missing-parameter case is tested.
            @Override public String getParameter(String name) { return name.equals("CoStarsComponent") ? parameter : null; }
            @Override public AppletContext getAppletContext() { return null; }
            @Override public void appletResize(int width, int height) {}
        });
        // Sized before init(), since the component is expected to take the applet's 500x300 as its
        // preferred size.
        applet.setSize(500, 300);
        applet.init();
        return applet.getContentPane();
    }

    @Test
    public void installsTheNamedComponentStartedAtTheAppletsSize() {
        BallAroundSquare ball = (BallAroundSquare)init("BallAroundSquare");
        assertEquals(new Dimension(500, 300), ball.getPreferredSize());
        assertEquals(280, ball.squareSize);
    }

    @Test
    public void showsWhyNoComponentCouldBeMade() {
        assertEquals("Missing applet parameter: 'CoStarsComponent'", ((JLabel)init(null)).getText());
        // An empty name counts as missing, like null; java.lang.String exists but is not a
        // component, so it fails at creation, not lookup.
        assertEquals("Missing applet parameter: 'CoStarsComponent'", ((JLabel)init("")).getText());
        assertEquals("Cannot locate class: NoSuchGame", ((JLabel)init("NoSuchGame")).getText());
        assertEquals("Cannot create instance of class: java.lang.String", ((JLabel)init("java.lang.String")).getText());
    }
}
