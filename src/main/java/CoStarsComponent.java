import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Scanner;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class CoStarsComponent extends JComponent
implements MouseListener, MouseMotionListener, KeyListener, ActionListener {

    // ======== PUBLIC VARIABLES ========

    public int width;
    public int height;

    public int mouseX;
    public int mouseY;
    public int key;
    public int pressX;
    public int pressY;
    public int dragX;
    public int dragY;
    public int releaseX;
    public int releaseY;

    public int steps;

    public Graphics2D page;

    // ======== OVERRIDE THESE METHODS IN YOUR DERIVED CLASS ========

    public void start() {}
    public void step() {}
    public void paint() {}
    public void mouse() {}
    public void press() {}
    public void drag() {}
    public void release() {}
    public void up() {}
    public void down() {}
    public void left() {}
    public void right() {}
    public void key() {}

    // ======== UTILITIES ========

    public void beep() { doBeep(); }
    public void exit() { doExit(); }
    public void setStepDelay(int stepDelay) { doSetStepDelay(stepDelay); }

    public static final Scanner scanner = new Scanner(System.in);

    // ======== Timer API Method ========
    public void onTimer() {}


    // ================================================================================


    // ======== TEMPLATE MECHANISM & LAUNCH ========

    // Use this utility function to create and initialize your own instance
    // just like Class.newInstance, except that it also sets some dimensions.
    public static synchronized CoStarsComponent newInstance(Class cls, int initWidth, int initHeight) {
        // Any value other than -1 means another construction is in progress. The method is
        // synchronized, so this catches nested or re-entrant calls.
        if (width0 != -1) throw new RuntimeException("width0 is not -1");

        try {
            // The sizes are passed to the constructor through static fields, because newInstance
            // can only call the no-argument constructor.
            width0 = initWidth; height0 = initHeight;
            return (CoStarsComponent)cls.newInstance();
        }
        catch (Exception e) {
            System.out.println("Err!");
            e.printStackTrace();
        }
        finally {
            // Always resets the fields, even when construction fails. This lets the next call pass
            // the guard and leaves later direct constructions unsized.
            width0 = height0 = -1;
        }
        // Gives null on failure. Callers must check for it.
        return null;
    }

    // ======== Constructor ========

    public CoStarsComponent() {
        // If newInstance wasn't called, width0 == -1. In that case, leave width and
        // height 0; getWidth() and getHeight() pick up the real size once the
        // component has been laid out.
        if (width0 == -1) return;

        // Set preferred size, but then let the layout responsible set the real size.
        width = width0;
        height = height0;
        setPreferredSize(new Dimension(width, height));

    }

    // ======== EVENT DISPATCH HELPER METHODS ========

    private void doStart() {
        // The started flag makes start() run once, even if launchApplet is called again.
        if (!started) {
            setFields();
            start();
            repaint();
            // Set only after start() returns. Until then doPaint just schedules another repaint,
            // so paint() never sees uninitialised state.
            started = true;
        }
    }

    private void doStep() {
        setFields();
        // The base counter is advanced before step(). A subclass that declares its own steps field
        // hides this one and counts separately.
        steps++;
        step();
        onTimer();
        repaint();
    }

    private void doPress() {
        setFields();
        mouse();
        press();
        repaint();
    }

    private void doDrag() {
        setFields();
        drag();
        repaint();
    }

    private void doRelease() {
        setFields();
        release();
        repaint();
    }

    private void doKey(int keyCode, char keyChar) {
        setFields();
        switch (keyCode) {
        case KeyEvent.VK_UP:
            up();
            break;
        case KeyEvent.VK_DOWN:
            down();
            break;
        case KeyEvent.VK_LEFT:
            left();
            break;
        case KeyEvent.VK_RIGHT:
            right();
            break;
        default:
            // key is updated only for non-arrow keys. Arrow keys go to their own callbacks.
            // The typed character is preferred. Keys with no character fall back to the key code.
            key = keyChar != KeyEvent.CHAR_UNDEFINED ? keyChar : keyCode;
            key();
            break;
        }
        repaint();
    }

    private void doPaint(Graphics2D page) {

        if (!started) {
            // Keeps asking for repaints until start() has run, so the first frame drawn is a real
            // one.
            repaint();
            return;
        }
        setFields(page);
        paint();
        paint(page, width, height);
    }

    private void setFields() {
        width = getWidth();
        height = getHeight();
        // page is only valid during painting. It is cleared so that handlers outside paint cannot
        // use a stale Graphics.
        page = null;
    }

    @Override
    public int getWidth() {
        int superWidth = super.getWidth();

        // Keep the last known width while the component has no size yet.
        if (superWidth > 0) width = superWidth;

        return width;
    }

    @Override
    public int getHeight() {
        int superHeight = super.getHeight();

        // Keep the last known height while the component has no size yet.
        if (superHeight > 0) height = superHeight;

        return height;
    }

    private void setFields(Graphics2D page) {
        setFields();
        this.page = page;
    }

    // ======== PRIVATE FIELDS ========

    private volatile boolean started = false;
    private boolean isApplet = true;

    // ======== Paint ========

    // Override this method to paint with the graphics context and current size;
    // it is called after the parameterless paint method.
    public void paint(Graphics2D page, int width, int height) {}

    private Timer timer;
    @Override
    public void paintComponent(Graphics page) {
        // Start the timer that will call our actionPerformed method.
        if (timer == null && started) {
            // The timer is created lazily on the first paint after start() has run, so steps only
            // begin once the component is visible and started.
            timer = new Timer(timerMillis, this);
            timer.start();
        }
        page.setColor(Color.white);
        page.fillRect(0, 0, getWidth(), getHeight());
        page.setColor(Color.black);
        doPaint((Graphics2D)page);
    }

    // ======== UTILITY HELPER METHODS ========

    private void doExit() {
        System.exit(0);
    }

    private void doBeep() {
        Toolkit.getDefaultToolkit().beep();
    }

    private void doSetStepDelay(int stepDelay) {
        // The delay is clamped to at least 1 ms. If called before the first paint, the value is
        // stored and used when the timer is created.
        timerMillis = Math.max(1, stepDelay);
        if (timer != null) timer.setDelay(timerMillis);
    }

    // ======== TIMER HANDLER ========

    private int timerMillis = 1;
    private long lastTimerTime = 0;

    // Used by the timer to dispatch step events on schedule.
    private void doOnTimer() {
        long now = System.currentTimeMillis();
        long delta = now - lastTimerTime;
        // Skips ticks that arrive early because of timer coalescing or slow handlers. Timing is
        // taken after doStep, so slow steps stretch the interval.
        if (delta >= timerMillis) {
            doStep();
            lastTimerTime = System.currentTimeMillis();
        }
    }

    // ======== MOUSE, KEY, AND TIMER EVENT HANDLERS ========

    @Override
    public void mousePressed(MouseEvent me) {
        mouseX = pressX = me.getX();
        mouseY = pressY = me.getY();
        doPress();
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        mouseX = releaseX = me.getX();
        mouseY = releaseY = me.getY();
        doRelease();
    }

    @Override
    public void mouseDragged(MouseEvent me) {
        mouseX = dragX = me.getX();
        mouseY = dragY = me.getY();
        doDrag();
    }

    @Override
    public void mouseEntered(MouseEvent me) {}

    @Override
    public void mouseExited(MouseEvent me) {}

    @Override
    public void mouseClicked(MouseEvent me) {}

    @Override
    public void mouseMoved(MouseEvent me) {}

    @Override
    public void keyReleased(KeyEvent ke) {}

    @Override
    public void keyTyped(KeyEvent ke) {}

    @Override
    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        char keyChar = ke.getKeyChar();
        // Ignores control keys below space such as Enter, Tab and Backspace.
        if (keyCode < KeyEvent.VK_SPACE) return;
        // The arrows are told apart by their key code, so typed characters with the same value
        // ('%', '&', '\'', '(') still reach key().
        doKey(keyCode, keyChar);
    }

    @Override
    // Timer handler
    public void actionPerformed(ActionEvent ae) {
        doOnTimer();
    }

    // ======== Private INITIALIZATION HELPER METHODS ========

    private void addEventListeners() {
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }

    // Class newInstance utility uses width0 to set preferred size!
    private static int width0 = -1, height0 = -1;

    public static void launch() { launch(500, 300); }
    public static synchronized void launch(int width, int height) {
        try {
            Class cls = null;
            // Walks the stack outward and keeps the outermost caller that is a CoStarsComponent
            // subclass. That is the class whose main called launch().
            for (StackTraceElement ste: new Exception().getStackTrace()) {
                // Fails for classes that are not visible to this loader. The exception is caught
                // below.
                Class c = Class.forName(ste.getClassName());
                if (!CoStarsComponent.class.isAssignableFrom(c)) break;
                cls = c;
            }
            if (cls == null) throw new RuntimeException("No main class");
            CoStarsComponent costars = CoStarsComponent.newInstance(cls, width, height);
            // Set before launchApplet, so the instance knows it is running in a frame.
            costars.isApplet = false;
            JFrame frame = new JFrame(costars.getClass().getName());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            panel.add(costars);
            frame.setContentPane(panel);
            // Sizes the frame from the component's preferred size, which was set from width and
            // height in the constructor.
            frame.pack();
            frame.setVisible(true);
            costars.launchApplet();
        }
        catch (Exception e) {
            System.out.println("Err!");
            e.printStackTrace();
        }
    }

    // To launch the applet, call this method. For example, from the init
    // method in the CoStarsApplet class:
    // costars.launchApplet();
    public void launchApplet() {
        try {
            addEventListeners();
            this.setFocusable(true);
            // Focus is required for keyPressed events to arrive.
            this.requestFocusInWindow();
            doStart();
        }
        catch (Exception e) {
            System.out.println("Err!");
            e.printStackTrace();
        }
    }
}
