/* A stand-in for the applet viewer, which Java 17 no longer has. It does the viewer's part and no
 * more: it hands CoStarsApplet the parameter CoStarsComponent from the command line, shows the
 * applet 500x300 in a frame, then calls init(), validates and calls start().
 * After `mvn package`, run: java -cp target/classes examples/AppletViewer.java BallAroundSquare
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JFrame;

public class AppletViewer {
    public static void main(String[] args) {
        String className = args.length > 0 ? args[0] : null;
        CoStarsApplet applet = new CoStarsApplet();
        applet.setStub(new AppletStub() {
            @Override public boolean isActive() { return true; }
            @Override public URL getDocumentBase() { return null; }
            @Override public URL getCodeBase() { return null; }
            // Only the one parameter is answered. With no argument it is null, which the applet
            // treats as missing.
            @Override public String getParameter(String name) { return name.equals("CoStarsComponent") ? className : null; }
            @Override public AppletContext getAppletContext() { return null; }
            @Override public void appletResize(int width, int height) {}
        });
        // The applet has no size of its own yet, so pack() takes this one and the frame fits
        // 500x300.
        applet.setPreferredSize(new Dimension(500, 300));
        JFrame frame = new JFrame("Applet Viewer: CoStarsApplet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(applet);
        frame.pack();
        frame.setVisible(true);
        applet.init();
        // init() adds the component after the frame is shown, so layout must run again or the
        // component keeps a zero size.
        applet.validate();
        applet.start();
    }
}
