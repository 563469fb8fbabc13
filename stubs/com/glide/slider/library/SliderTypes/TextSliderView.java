/*
 * Stand-in for the glide slider library's text slide, which no registry serves.
 */
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return bindImage(new ImageView(context));
    }
}
