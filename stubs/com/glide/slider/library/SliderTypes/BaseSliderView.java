/*
 * Stand-in for the glide slider library's slide, which no registry serves: an image loaded with
 * Glide that calls its listener with itself when tapped; its bundle keeps the caller's extras.
 */
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    private int imageRes;
    private String description;
    private RequestOptions requestOptions = new RequestOptions();
    private int backgroundColor;
    private OnSliderClickListener listener;
    private Bundle bundle;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

    public BaseSliderView setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** The image shows at once, so there is no progress bar to show. */
    public BaseSliderView setProgressBarVisible(boolean visible) {
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view: its image, with the description as its content description. */
    public abstract View getView();

    protected ImageView bindImage(final ImageView imageView) {
        imageView.setBackgroundColor(backgroundColor);
        imageView.setContentDescription(description);
        Glide.with(context).load(imageRes).apply(requestOptions).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSliderClick(BaseSliderView.this);
            }
        });
        return imageView;
    }
}
