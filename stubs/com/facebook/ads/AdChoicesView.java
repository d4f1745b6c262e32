// Stand-in for com.facebook.ads.AdChoicesView (the Facebook Audience Network SDK, not on Maven Central): an empty
// view where the AdChoices icon would be.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
