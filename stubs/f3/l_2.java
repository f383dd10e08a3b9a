/* Stand-in for the Firebase Realtime Database path validation. */
package f3;

public final class l_2 {
    /** Rejects a path holding any of . # $ [ ], which a database key can't contain. */
    public static void b(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid Firebase Database path: " + path);
        }
    }
}
