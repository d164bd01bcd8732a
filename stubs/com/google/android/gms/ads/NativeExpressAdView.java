// Stand-in for the ad service's NativeExpressAdView (not served from Maven Central): an empty view
// whose loadAd never loads an ad, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero by zero, whereas the library's view sizes itself to its set ad size.
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest request) {
    }
}
