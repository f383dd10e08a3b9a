/* Stand-in for the Mobile Ads SDK's background start-up task: finishes start-up on the executor's thread. */
package b1;

public final class j2_2 implements Runnable {
    private final l2 manager;

    public j2_2(l2 manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.b();
    }
}
