/*
 * Runs a CoStarsComponent subclass inside an applet: init reads the class name from the
 * "CoStarsComponent" parameter, loads that class, builds it at the applet's size, then starts it.
 * Each stage runs only while error is still null, so the first failure's message is what gets
 * shown.
 */
import javax.swing.JApplet;
import javax.swing.JLabel;

public class CoStarsApplet extends JApplet {
    @Override
    public void init() {
        CoStarsComponent costars = null;
        Class cls = null;
        String error = null;
        String className = getParameter("CoStarsComponent");
        if (className == null || className.equals("")) {
            error = "Missing applet parameter: 'CoStarsComponent'";
        }
        if (error == null) {
            try {
                cls = Class.forName(className);
            }
            catch (Exception e) {
                e.printStackTrace();
                error = "Cannot locate class: " + className;
            }
        }
        if (error == null) {
            try {
                // newInstance throws if another creation is already in progress, and that
                // exception is caught below.
                costars = CoStarsComponent.newInstance(cls, getWidth(), getHeight());
            }
            catch (Exception e) {
                e.printStackTrace();
                error = "Cannot create instance of class: " + className;
            }
            // newInstance reports its own failures by returning null.
            if (error == null && costars == null) {
                error = "Cannot create instance of class: " + className;
            }
        }
        if (error == null) {
            setContentPane(costars);
            // launchApplet must come after setContentPane, since it requests focus and starts the
            // component.
            costars.launchApplet();
        }
        else {
            setContentPane(new JLabel(error));
        }
    }
}
