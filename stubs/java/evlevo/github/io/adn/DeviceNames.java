/*
 * Stand-in for evlevo.github.io.adn.DeviceNames of the AndroidDeviceNames library, which no
 * registry serves (the device-name library Maven Central has answers under another API and needs
 * its device database among the app's assets): the device's name from its maker and model, as
 * "Samsung SM-G960F" or "Pixel 7".
 */
package evlevo.github.io.adn;

import android.os.Build;

public final class DeviceNames {
    private DeviceNames() {
    }

    /** Null when the device doesn't say its model. */
    public static String getCurrentDeviceName() {
        String model = Build.MODEL;
        if (model == null || model.trim().isEmpty() || Build.UNKNOWN.equals(model)) {
            return null;
        }
        String maker = Build.MANUFACTURER;
        if (maker == null || maker.trim().isEmpty() || Build.UNKNOWN.equals(maker)
                || model.toLowerCase().startsWith(maker.toLowerCase())) {
            return capitalize(model.trim());
        }
        return capitalize(maker.trim()) + " " + model.trim();
    }

    /** The device's name, or the given one when the device doesn't say its model. */
    public static String getCurrentDeviceName(String fallback) {
        String name = getCurrentDeviceName();
        return name == null ? fallback : name;
    }

    private static String capitalize(String text) {
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
