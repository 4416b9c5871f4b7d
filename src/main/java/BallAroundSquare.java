import java.awt.Color;

/* A black ball travels clockwise along the edges of a hollow blue square,
 * turning red and pausing at each corner. Every stepsPerStringChange steps
 * the split point of the string s moves one character to the left: s1 shows
 * the leading part and s2 the rest.
 */

public class BallAroundSquare extends CoStarsComponent {
    // Constants:
    int TOP = 0, RIGHT = 1, BOTTOM = 2, LEFT = 3;

	// Instance variables:
    int margin;
    int squareLeft;
    int squareTop;
    int squareSize;
    int circleX;
    int circleY;
    int radius;

    int edgeStepSize;

    int steps;
    int stepsPerStringChange;

    int edge;
    int edgeDistance;
    int cornerCount;
    int cornerDelay;
    boolean onCorner = true;

	String s = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String s1 = s;
    String s2 = "";

    // ==================== Override Methods ====================


    @Override
    public void start() {
    	// Initialize the animation state.
    	setStepDelay(5);
        margin = 10;
        // Leaves a margin on every side so the ball, whose radius equals the margin, stays inside
        // the component. Example: 500x300 gives squareSize 280.
        squareSize = Math.min(width, height) - 2 * margin;
        squareLeft = margin;
        squareTop = margin;
        circleX = squareLeft;
        circleY = squareTop;
        radius = margin;

        // Integer division. With squareSize 280 each move is 7 pixels, so one edge takes 40 moves.
        // If squareSize is under 40 the step is 0 and the ball never leaves its corner.
        edgeStepSize = squareSize / 40;

        steps = 0;
        stepsPerStringChange = 20;

        edge = TOP;
        edgeDistance = 0;

        cornerCount = 0;
        cornerDelay = 40;
    }

    @Override
    public void paint() {
        // Paint the square
        page.setColor(Color.blue);
        page.drawRect(squareLeft, squareTop, squareSize, squareSize);

        // Paint the ball
        if (onCorner) page.setColor(Color.red);
        else page.setColor(Color.black);
        page.fillOval(circleX - radius, circleY - radius, 2 * radius, 2 * radius);

        // Draw the string s1 followed by s2.
        page.setColor(Color.darkGray);
        page.drawString(s1, 2 * margin, 2 * margin + 10);
        page.drawString(s2, 2 * margin, 2 * margin + 30);

    }

    @Override
    public void step () {
        steps++;

        // Shorten s1 by one letter and move the remainder of s into s2.
        // If steps % stepsPerStringChange == 0 (i.e. stepsPerStringChange
        // divides evenly into steps), do the following:
        //   If s1 is empty, set s1 to s, and set s2 to empty.
        //   Else, let len be the length of s1, set s1 to the first len-1
        //     characters of s, and set s2 to the rest of s.
        if (steps % stepsPerStringChange == 0) {
            // An empty s1 means the split has already reached the front of s, so the cycle
            // restarts with the whole string.
            if (s1.length() == 0) { s1 = s; s2 = ""; }
            else {
                int len = s1.length();
                // Slicing s, not s1, keeps s1 + s2 equal to s. Example: len 26 gives s1 "A".."Y"
                // and s2 "Z".
                s1 = s.substring(0,len-1);
                s2 = s.substring(len-1,s.length());
            }
        }

        // If onCorner is true, increment cornerCount, and if that count
        // (cornerCount) exceeds cornerDelay, set onCorner to false.
        // Else set edgeDistance to edgeDistance + edgeStepSize, i.e.
        // increase it by edgeStepSize.
        if (onCorner) {
            cornerCount ++;
            // The check uses > rather than >=, so the ball stays on a corner for cornerDelay + 1
            // steps, which is 41 with the values set in start().
            if (cornerCount > cornerDelay) onCorner = false;
        }
        else {
            edgeDistance = edgeDistance + edgeStepSize;
            // The ball can pass the corner when edgeStepSize does not divide squareSize. It is
            // snapped back to distance 0 on the next edge, so it never leaves the square.
            if (edgeDistance >= squareSize) {
                edgeDistance = 0;
                onCorner = true;
                cornerCount = 0;
                edge ++;
                // Wraps LEFT back to TOP. The position branches below depend on edge staying in
                // 0..3.
                if (edge > LEFT) edge = TOP;
            }
        }

        // Compute circleX and circleY, the position of the ball. Use the
        // following formulas, depending on the value of the variable edge.
        //     edge == TOP
        //       circleX = squareLeft + edgeDistance; circleY = squareTop
        //     edge == RIGHT
        //       circleX = squareLeft + squareSize; circleY = squareTop + edgeDistance
        //     edge == BOTTOM
        //       circleX = squareLeft + squareSize - edgeDistance; circleY = squareTop + squareSize
        //     edge == LEFT
        //       circleX = squareLeft; circleY = squareTop + squareSize - edgeDistance
        if (edge == TOP) {
            circleX = squareLeft + edgeDistance;
            circleY = squareTop;
        }
        else if (edge == RIGHT) {
            circleX = squareLeft + squareSize;
            circleY = squareTop + edgeDistance;
        }
        else if (edge == BOTTOM) {
            circleX = squareLeft + squareSize - edgeDistance;
            circleY = squareTop + squareSize;
        }
        else if (edge == LEFT) {
            circleX = squareLeft;
            circleY = squareTop + squareSize - edgeDistance;
        }
    }

    // ==================== Main Method ====================

    public static void main(String[] args) { launch(); }

}
