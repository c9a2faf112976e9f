/*
 * Indicator contract, bound with setViewFlow, that receives a BannerViewPicasso's view switches,
 * scroll offsets and redraw requests.
 */
package com.android.house.view.banner;

public interface FlowIndicatorPicasso extends BannerViewPicasso.ViewSwitchListener {

    abstract void onScrolled(int h, int v, int oldh, int oldv);

    abstract void onInvalidate();

    abstract void setViewFlow(BannerViewPicasso view);
}
