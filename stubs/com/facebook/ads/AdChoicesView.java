// Stand-in for com.facebook.ads.AdChoicesView (Facebook Audience Network SDK, not on Maven Central).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
