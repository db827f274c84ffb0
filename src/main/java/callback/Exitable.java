package callback;

/**
 * A screen that can be closed from outside.
 */
public interface Exitable {

    void exit();
}
