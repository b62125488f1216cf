/*
 * Holds four doubles and multiplies quaternions, returning a new instance each time.
 */
package de.galvodor.metawearhandler.utilities;

/**
 * Immutable quaternion w + xi + yj + zk.
 */
public class Quaternion {
    private final double w, x, y, z;

    public Quaternion(double w, double x, double y, double z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getW() {
        return w;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Hamilton product this * q.
     */
    public Quaternion multiply(Quaternion q) {
        // Not commutative: i times j, (0,1,0,0) by (0,0,1,0), gives only z = 1·1 = 1, that is k,
        // while j times i gives z = -1, that is -k.
        return new Quaternion(w * q.w - x * q.x - y * q.y - z * q.z,
                w * q.x + x * q.w + y * q.z - z * q.y,
                w * q.y - x * q.z + y * q.w + z * q.x,
                w * q.z + x * q.y - y * q.x + z * q.w);
    }
}
