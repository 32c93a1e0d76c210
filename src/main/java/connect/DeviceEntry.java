package connect;

/**
 * A connected earbud pair as ConnectManager tracks it: name, address, whether it supports AI
 * translation, and the left and right battery values it last reported.
 */
public final class DeviceEntry {
    public String name;
    public String address;
    public boolean aiSupported;
    public int leftBattery;
    public int rightBattery;

    @Override
    public String toString() {
        return "DeviceEntry{name=" + name + ", aiSupported=" + aiSupported + ", leftBattery=" + leftBattery
                + ", rightBattery=" + rightBattery + "}";
    }
}
