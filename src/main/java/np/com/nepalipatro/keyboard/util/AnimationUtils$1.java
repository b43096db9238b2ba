package np.com.nepalipatro.keyboard.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener bound to one view. The callback is a final null, so the end, start and repeat hooks all
 * return without acting.
 */
public final class AnimationUtils$1 implements Animation.AnimationListener {
    final AnimationUtils.AnimationCallback callback = null;
    final View view;

    public AnimationUtils$1(View view) {
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation) {
        if (this.callback == null) {
            return;
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
