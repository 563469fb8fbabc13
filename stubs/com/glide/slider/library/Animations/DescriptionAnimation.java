/*
 * Stand-in for the glide slider library's description animation, which no registry serves. The
 * stand-in slides show their description without animating it, so this only names the choice.
 */
package com.glide.slider.library.Animations;

public class DescriptionAnimation {
}
