/* Stand-in for the Firebase Realtime Database repo manager: one repo for each database. */
package c3;

import java.util.HashMap;
import java.util.Map;

public final class n_2 {
    private static final Map<String, l_2> repos = new HashMap<>();

    public static synchronized l_2 a(String address, String name) {
        return repos.computeIfAbsent(address + "/" + name, key -> new l_2());
    }
}
