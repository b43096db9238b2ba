/*
 * An animation listener that keeps the view it was built for; because its callback is always null,
 * the end, repeat and start events all leave the view as it is.
 */
package np.com.nepalipatro.keyboard.util;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationHelper {
    public interface AnimationCallback {
    }

    public static final class ViewAnimationListener implements Animation.AnimationListener {
        final AnimationCallback callback = null;
        final View view;

        /**
         * The view is stored as given, and nothing else is set here.
         */
        public ViewAnimationListener(View view) {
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
}
