/*
 * Go callback for the intro pages that starts the subscription purchase, doing nothing while
 * billingHelper is null.
 */
package soltavel.ir.mikhkoob;

class IntroNextCallback implements IntroPageFragment.OnGoListener {
    final IntroActivity activity;

    IntroNextCallback(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGo() {
        if (activity.billingHelper == null) {
            return;
        }
        activity.startSubscription();
    }
}
