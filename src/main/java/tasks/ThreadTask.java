package tasks;

import support.AppContext;

/**
 * kind 2 hands the notification action held in the context to FindUs.handleAction.
 */
public class ThreadTask implements Runnable {
    public final int kind;
    public final AppContext context;

    public ThreadTask(int kind, AppContext context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        if (kind == 2) {
            context.owner.handleAction(context.action);
        }
    }
}
