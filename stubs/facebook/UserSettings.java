// Stand-in for an R8-renamed Facebook SDK internal: user settings read at start.
package facebook;

public final class UserSettings {
    public static final Setting codelessSetupEnabled = new Setting(false);

    public static void initializeIfNeeded() {
    }

    public static final class Setting {
        private final boolean value;

        Setting(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }
}
