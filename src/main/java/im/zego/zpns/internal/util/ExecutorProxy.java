package im.zego.zpns.internal.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background executor that the dispatcher hands its deliveries to, in order.
 */
public class ExecutorProxy {
    /**
     * One thread runs the deliveries in the order given, never two at once.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
