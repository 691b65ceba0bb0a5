/*
 * Animates a drawable's tint through HSV space. On each animator frame it fills a shared current
 * array from start plus the animated fraction times delta, then converts it to a color and applies
 * it. All three arrays hold hue, saturation and value at indices 0, 1 and 2.
 */
package app.allowedapps;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import util.Checks;
import app.strings.StringDecoder;

public final class HsvTintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final float[] start;
    public final float[] delta;
    public final Drawable drawable;
    /**
     * Overwritten on every frame and passed to Color.HSVToColor, so no new array is allocated per
     * frame.
     */
    public final float[] current;

    public HsvTintAnimatorListener(float[] fArr, float[] fArr2, float[] fArr3, Drawable drawable) {
        this.current = fArr;
        this.start = fArr2;
        this.delta = fArr3;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float[] fArr = this.current;
        float[] fArr2 = this.start;
        float[] fArr3 = this.delta;
        Drawable drawable = this.drawable;
        int state = MainFragment.INITIAL_STATE;
        Checks.checkNotNullParameter(fArr, StringDecoder.decode(-7461392447135453301L));
        Checks.checkNotNullParameter(fArr2, StringDecoder.decode(-7461392468610289781L));
        Checks.checkNotNullParameter(fArr3, StringDecoder.decode(-7461392494380093557L));
        Checks.checkNotNullParameter(valueAnimator, StringDecoder.decode(-7461392511559962741L));
        // Each HSV component moves from its start value by the animated share of its delta
        float hue = fArr2[0];
        float hueDelta = fArr3[0];
        // Example: a start hue of 200 with a delta of -100 at fraction 0.25 gives 200 + 0.25 ×
        // -100 = 175.
        fArr[0] = valueAnimator.getAnimatedFraction() * hueDelta + hue;
        float saturation = fArr2[1];
        float saturationDelta = fArr3[1];
        fArr[1] = valueAnimator.getAnimatedFraction() * saturationDelta + saturation;
        float value = fArr2[2];
        float valueDelta = fArr3[2];
        fArr[2] = valueAnimator.getAnimatedFraction() * valueDelta + value;
        // Each frame's tint depends only on the current fraction, so skipped frames cause no
        // drift.
        drawable.setTint(Color.HSVToColor(fArr));
    }
}
