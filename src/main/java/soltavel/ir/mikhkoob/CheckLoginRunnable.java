package soltavel.ir.mikhkoob;

class CheckLoginRunnable implements Runnable {

    final SplashAnimationListener owner;

    CheckLoginRunnable(SplashAnimationListener splashAnimationListener) {
        this.owner = splashAnimationListener;
    }

    /**
     * Picks the flow from the stored number. An mciPrefixes code leads to checkMciSubscription and an
     * irancellPrefixes code to initIabHelper; anything else opens the operator dialog.
     */
    @Override
    public void run() {
        if (!App.getCellphone().equals(""))
            if (App.mciPrefixes.contains(App.getCellphone().substring(2, 4)) && App.isValidPhone(App.getCellphone())) {
                this.owner.activity.checkMciSubscription(App.getCellphone());
                return;
            } else if (App.irancellPrefixes.contains(App.getCellphone().substring(2, 4)) && App.isValidPhone(App.getCellphone())) {
                this.owner.activity.initIabHelper();
                return;
            }

        this.owner.activity.showOperatorDialog();
    }
}
