/* Stand-in for the app's service registry as the ads code sees it: keeps persistent data in memory. */
package common;

public final class Services {
    public static final Services instance = new Services();

    public final Persistence persistence = new Persistence();

    public static final class Persistence {
        private final Store store = new Store();

        public Store current() {
            return store;
        }
    }

    public static final class Store {
        private volatile String persistentData;

        public void setPersistentData(String data) {
            persistentData = data;
        }

        public String getPersistentData() {
            return persistentData;
        }
    }
}
