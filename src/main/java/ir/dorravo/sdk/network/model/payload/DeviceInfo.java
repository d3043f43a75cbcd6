/*
 * Holds device facts as public fields that Gson maps to the snake_case names in each
 * SerializedName tag; nothing here fills or checks them.
 */
package ir.dorravo.sdk.network.model.payload;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("orientation")
    public String orientation;
    /**
     * Primitive booleans default to false, so an unset flag is written as false.
     */
    @SerializedName("simulator")
    public boolean simulator;
    /**
     * Memory counts are long, so sizes above the int range still fit.
     */
    @SerializedName("free_memory")
    public long freeMemory;
    @SerializedName("low_memory")
    public boolean lowMemory;
    @SerializedName("model_id")
    public String modelId;
    @SerializedName("manufacturer")
    public String manufacturer;
    @SerializedName("memory_size")
    public long memorySize;
    @SerializedName("online")
    public boolean online;
    @SerializedName("model")
    public String model;
    @SerializedName("brand")
    public String brand;
    @SerializedName("version")
    public String version;
    @SerializedName("finger_print")
    public String fingerPrint;
    @SerializedName("device_id")
    public String deviceId;
}
