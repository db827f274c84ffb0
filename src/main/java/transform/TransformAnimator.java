/*
 * Animates for 200 ms, easing in and out; its value is a TransformState between the states given
 * to setStates.
 */
package transform;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Animates between two {@link TransformState}s; the animated value is the state in between.
 */
public class TransformAnimator extends ValueAnimator {

    /**
     * Each field moves linearly with the fraction, so going from scale 1 to 3, fraction 0.5 gives
     * scale 2.
     */
    private static final TypeEvaluator<TransformState> EVALUATOR = (fraction, from, to) ->
            new TransformState(from.x + (to.x - from.x) * fraction,
                    from.y + (to.y - from.y) * fraction,
                    from.scale + (to.scale - from.scale) * fraction,
                    from.rotate + (to.rotate - from.rotate) * fraction);

    public TransformAnimator() {
        setInterpolator(new AccelerateDecelerateInterpolator());
        setDuration(200);
        setEvaluator(EVALUATOR);
    }

    public void setStates(TransformState from, TransformState to) {
        setObjectValues(from, to);
        // Set again because ValueAnimator applies an evaluator only to values it already holds,
        // and the constructor's call comes before any values exist.
        setEvaluator(EVALUATOR);
    }
}
