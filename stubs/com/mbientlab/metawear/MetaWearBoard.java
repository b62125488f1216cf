/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear;

import android.bluetooth.BluetoothDevice;

import com.mbientlab.metawear.module.Bmi160Accelerometer;
import com.mbientlab.metawear.module.Bmi160Gyro;
import com.mbientlab.metawear.module.Bmm150Magnetometer;
import com.mbientlab.metawear.module.Debug;
import com.mbientlab.metawear.module.Haptic;
import com.mbientlab.metawear.module.Led;
import com.mbientlab.metawear.module.SensorFusion;
import com.mbientlab.metawear.module.Settings;
import com.mbientlab.metawear.module.Switch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A board with every module. It reports connected on connect, completes route commits at once and
 * delivers what feed is given to the subscribers of the committed routes, on the caller's thread.
 */
public class MetaWearBoard {
    public static final UUID METAWEAR_SERVICE_UUID = UUID.fromString("326a9000-85cb-9195-d9dd-464cfbbae75a");
    public static final UUID METABOOT_SERVICE_UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123");

    public static abstract class ConnectionStateHandler {
        public void connected() {
        }

        public void disconnected() {
        }

        public void failure(int status, Throwable error) {
        }
    }

    public static class DeviceInformation {
        private final String manufacturer, modelNumber, serialNumber, firmwareRevision, hardwareRevision;

        public DeviceInformation(String manufacturer, String modelNumber, String serialNumber,
                                 String firmwareRevision, String hardwareRevision) {
            this.manufacturer = manufacturer;
            this.modelNumber = modelNumber;
            this.serialNumber = serialNumber;
            this.firmwareRevision = firmwareRevision;
            this.hardwareRevision = hardwareRevision;
        }

        public String manufacturer() {
            return manufacturer;
        }

        public String modelNumber() {
            return modelNumber;
        }

        public String serialNumber() {
            return serialNumber;
        }

        public String firmwareRevision() {
            return firmwareRevision;
        }

        public String hardwareRevision() {
            return hardwareRevision;
        }
    }

    /**
     * What the board reports when read; a test or run may set them.
     */
    public DeviceInformation deviceInformation = new DeviceInformation("stand-in", "board", "0", "0", "0");
    public byte batteryLevel = 100;
    public int rssi = -50;

    private final BluetoothDevice device;
    private final Map<Class<?>, Object> modules = new HashMap<>();
    private final List<RouteManager> routes = new ArrayList<>();
    private ConnectionStateHandler handler;

    MetaWearBoard(BluetoothDevice device) {
        this.device = device;
        for (Object module : new Object[] {new Bmi160Accelerometer(this), new Bmi160Gyro(this),
                new Bmm150Magnetometer(this), new SensorFusion(this), new Switch(this), new Led(),
                new Haptic(), new Settings(), new Debug()}) {
            modules.put(module.getClass(), module);
        }
    }

    /**
     * Delivers a sample of the stream with that key, e.g. "accelerometer" with a CartesianFloat or
     * "switch" with a byte[], to its subscribers.
     */
    public void feed(String streamKey, long timestamp, Object data) {
        for (RouteManager route : new ArrayList<>(routes)) {
            route.deliver(streamKey, new Message(timestamp, data));
        }
    }

    public void setConnectionStateHandler(ConnectionStateHandler handler) {
        this.handler = handler;
    }

    public void connect() {
        if (handler != null)
            handler.connected();
    }

    /**
     * Also stands for a lost connection: the handler hears of it.
     */
    public void disconnect() {
        if (handler != null)
            handler.disconnected();
    }

    public String getMacAddress() {
        return device.getAddress();
    }

    public <T> T getModule(Class<T> type) throws UnsupportedModuleException {
        Object module = modules.get(type);
        if (module == null)
            throw new UnsupportedModuleException(type.getSimpleName() + " not on this board");
        return type.cast(module);
    }

    public void removeRoutes() {
        routes.clear();
    }

    RouteManager addRoute() {
        RouteManager route = new RouteManager();
        routes.add(route);
        return route;
    }

    public AsyncOperation<DeviceInformation> readDeviceInformation() {
        return new AsyncOperation<>(deviceInformation);
    }

    public AsyncOperation<Byte> readBatteryLevel() {
        return new AsyncOperation<>(batteryLevel);
    }

    public AsyncOperation<Integer> readRssi() {
        return new AsyncOperation<>(rssi);
    }
}
