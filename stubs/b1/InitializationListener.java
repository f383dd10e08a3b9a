/* Stand-in for the Mobile Ads SDK's start-up listener: told once start-up has finished. */
package b1;

public interface InitializationListener {
    void onInitializationComplete();
}
