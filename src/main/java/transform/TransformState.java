package transform;

/**
 * A view state of the image editor: scroll position (x, y), scale and rotation in degrees.
 */
public class TransformState {

    public float x;
    public float y;
    public float scale;
    public float rotate;

    public TransformState(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotate;
    }

    @Override
    public String toString() {
        return "TransformState{x=" + x + ", y=" + y + ", scale=" + scale + ", rotate=" + rotate + '}';
    }
}
