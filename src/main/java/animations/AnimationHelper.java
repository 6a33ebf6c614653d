package animations;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

    /**
     * The animation resource, as one that listeners can be added to.
     */
    public static Animation loadAnimation(Context context, int animationRes) {
        return new ListenableAnimation(AnimationUtils.loadAnimation(context, animationRes));
    }
}
