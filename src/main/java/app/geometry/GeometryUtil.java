/*
 * Static helper that measures how far a point lies from the farthest corner of a rectangle
 * anchored at the origin.
 */
package app.geometry;

public final class GeometryUtil {
    private GeometryUtil() {}

    // Longest distance from (x, y) to a corner of the rectangle spanning (0, 0) to (width, height)
    public static float maxDistance(float x, float y, float width, float height) {
        double toLeft = 0.0F - x;
        double toTop = 0.0F - y;
        float topLeft = (float) Math.hypot(toLeft, toTop);
        double toRight = width - x;
        float topRight = (float) Math.hypot(toRight, toTop);
        double toBottom = height - y;
        float bottomRight = (float) Math.hypot(toRight, toBottom);
        float bottomLeft = (float) Math.hypot(toLeft, toBottom);

        float lenght = topLeft;
        // topLeft is kept only when it is strictly larger than all three others; otherwise the
        // largest of the rest is picked. Example: (10, 10) in a 100 by 50 rectangle gives 14.1,
        // 90.6, 98.5 and 41.2, so bottomRight's 98.5 is returned.
        if (!(topLeft > topRight) || !(topLeft > bottomRight) || !(topLeft > bottomLeft)) {
            if (topRight > bottomRight && topRight > bottomLeft) {
                lenght = topRight;
            } else if (bottomRight > bottomLeft) {
                lenght = bottomRight;
            } else {
                lenght = bottomLeft;
            }
        }
        return lenght;
    }

}
