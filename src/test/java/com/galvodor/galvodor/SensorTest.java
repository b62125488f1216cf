/*
 * Checks that the generated Sensor protobuf messages round-trip through bytes and refuse to build
 * without their required parts.
 */
package com.galvodor.galvodor;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.UninitializedMessageException;

import org.junit.Test;

public class SensorTest {
    /**
     * Builder shorthand for an x, y, z triple.
     */
    private static Sensor.ValueTriple.Builder triple(double x, double y, double z) {
        return Sensor.ValueTriple.newBuilder().setX(x).setY(y).setZ(z);
    }

    @Test
    public void aPacketSurvivesSerialisation() throws Exception {
        Sensor.SensorPacket packet = Sensor.SensorPacket.newBuilder()
                .addValues(Sensor.SensorValue.newBuilder()
                        .setAcc(triple(1, 2, 3))
                        .setGyro(triple(4, 5, 6))
                        .setQ(Sensor.Quaternion.newBuilder().setW(1).setX(0).setY(0).setZ(0))
                        .setTimestamp(1021)
                        .setTogglebutton(true))
                .setMetadata(Sensor.MetaData.newBuilder().setName("MetaMotion R board").setSamplingRate(50))
                .build();
        // Protobuf messages compare by field values, so equality proves every set field survived
        // the byte round-trip.
        assertEquals(packet, Sensor.SensorPacket.parseFrom(packet.toByteArray()));
    }

    @Test(expected = UninitializedMessageException.class)
    public void aValueNeedsBothAccAndGyro() {
        // Only acc is set, so build must throw, which the expected exception on the test checks.
        Sensor.SensorValue.newBuilder().setAcc(triple(1, 2, 3)).build();
    }
}
