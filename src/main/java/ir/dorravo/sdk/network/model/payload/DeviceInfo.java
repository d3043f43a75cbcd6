package ir.dorravo.sdk.network.model.payload;

import b.c.c.a.c_2;

/**
 * Device snapshot. freeMemory and memorySize are longs, and simulator, lowMemory and online read
 * false when never set.
 */
public class DeviceInfo {
    @c_2("orientation")
    public String orientation;
    @c_2("simulator")
    public boolean simulator;
    @c_2("free_memory")
    public long freeMemory;
    @c_2("low_memory")
    public boolean lowMemory;
    @c_2("model_id")
    public String modelId;
    @c_2("manufacturer")
    public String manufacturer;
    @c_2("memory_size")
    public long memorySize;
    @c_2("online")
    public boolean online;
    @c_2("model")
    public String model;
    @c_2("brand")
    public String brand;
    @c_2("version")
    public String version;
    @c_2("finger_print")
    public String fingerPrint;
    @c_2("device_id")
    public String deviceId;
}
