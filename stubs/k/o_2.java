/* Stand-in for androidx NotificationCompat's RemoteInput; FindUs's actions take none. */
package k;

public final class o_2 {
}
