package soltavel.ir.mikhkoob;

class RefreshVideoRunnable implements Runnable {
    final NewsListLoadCallback callback;

    RefreshVideoRunnable(NewsListLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.refreshListener.activity.bannerSlider1.e();
        callback.refreshListener.activity.bannerSlider2.e();
        callback.refreshListener.activity.bannerSlider3.e();
        callback.refreshListener.activity.populateContent();
    }
}
