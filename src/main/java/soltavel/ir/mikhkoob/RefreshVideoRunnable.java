/*
 * After a successful home refresh, clears all three banner sliders on the UI thread and then
 * rebuilds the home content from the freshly stored data.
 */
package soltavel.ir.mikhkoob;

class RefreshVideoRunnable implements Runnable {
    final NewsListLoadCallback callback;

    RefreshVideoRunnable(NewsListLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.refreshListener.activity.bannerSlider1.removeAllBanners();
        callback.refreshListener.activity.bannerSlider2.removeAllBanners();
        callback.refreshListener.activity.bannerSlider3.removeAllBanners();
        callback.refreshListener.activity.populateContent();
    }
}
