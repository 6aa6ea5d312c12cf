// Stand-in for the nativetemplates sample's TemplateView: a plain container that holds its style and ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(s1.a_2 styles) {
        setBackground(styles.background);
    }

    /** Nothing to bind: the stand-in's native loads never fill. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
