/*
 * Wraps one animation in an AnimationSet that is registered as its own only listener and relays
 * start, end and repeat events to every listener given to addListener, in the order added.
 * setAnimationListener replaces rather than adds, so calling it on this object would cut the
 * relay.
 */
package animations;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation that any number of listeners can follow.
 */
public class ListenableAnimation extends AnimationSet implements Animation.AnimationListener {

    private final List<AnimationListener> listeners = new ArrayList<>();

    public ListenableAnimation(Animation animation) {
        // false: the set does not impose its own interpolator, so the wrapped animation keeps its
        // own.
        super(false);
        addAnimation(animation);
        setAnimationListener(this);
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        for (AnimationListener listener : listeners) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (AnimationListener listener : listeners) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        for (AnimationListener listener : listeners) {
            listener.onAnimationRepeat(animation);
        }
    }
}
