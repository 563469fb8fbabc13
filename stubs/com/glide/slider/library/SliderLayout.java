/*
 * Stand-in for the glide slider library's SliderLayout, which no registry serves: shows one slide
 * at a time and moves to the next every duration ms while it is attached. Transformers,
 * indicators and animations are accepted but not drawn.
 */
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    public enum Transformer { Accordion }

    public enum PresetIndicators { Center_Bottom }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private int current;
    private long duration = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!sliders.isEmpty()) show((current + 1) % sliders.size());
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        if (sliders.size() == 1) show(0);
    }

    public void removeAllSliders() {
        sliders.clear();
        removeAllViews();
    }

    private void show(int index) {
        current = index;
        removeAllViews();
        addView(sliders.get(index).getView());
    }

    /** The time each slide shows before the next one. */
    public void setDuration(long duration) {
        this.duration = duration;
        removeCallbacks(next);
        postDelayed(next, duration);
    }

    public void setPresetTransformer(Transformer transformer) {
    }

    public void setPresetIndicator(PresetIndicators indicators) {
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
    }
}
