package tracker;

import b1.InitializationListener;

public class AdsInitializationListener implements InitializationListener {

    @Override
    public void onInitializationComplete() {
        // Nothing to do: ads are requested later, when the banner is set up.
    }
}
