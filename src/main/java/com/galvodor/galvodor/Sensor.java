/*
 * Defines protocol buffer messages for sensor data on the protobuf-lite runtime: a four-double
 * Quaternion, a three-double ValueTriple, a SensorValue that nests triples and a Quaternion beside
 * scalar readings, a SensorPacket carrying a list of SensorValue with optional MetaData, and
 * MetaData itself. Each message records which fields are present in an int of bits, writes and
 * sizes only those fields, and parses by reading wire tags in a loop until input ends. Messages
 * are changed only through their Builder, which copies the instance before each write and then
 * calls the message's private setters. Each type keeps one frozen default instance that seeds
 * builders, parsing and its lazily created parser.
 */
package com.galvodor.galvodor;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a namespace: the message classes and their read-only interfaces are nested static
 * members, and the outer class holds no state of its own.
 */
public final class Sensor {

    /**
     * Private and empty, so the holder class cannot be instantiated; all useful members are static
     * nested types.
     */
    private Sensor() {
    }

    /**
     * Leaves the registry untouched because none of the messages below declare extensions, so
     * there is nothing to add to it.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Quaternion orientation.
     */
    public static final class Quaternion extends
            GeneratedMessageLite<
                    Quaternion,
                    Quaternion.Builder> implements
            QuaternionOrBuilder {
        /**
         * Private, so instances come only from the static default setup, from NEW_MUTABLE_INSTANCE
         * in dynamicMethod, or through Builder; a new instance has bitField0_ at zero and all four
         * doubles at 0.0, which means no field is present.
         */
        private Quaternion() {
        }

        /**
         * Required field double w = 1;
         */
        public static final int W_FIELD_NUMBER = 1;
        /**
         * Holds w; whether it is present lives separately in bit 0x01 of bitField0_, so a stored
         * 0.0 and an unset field are told apart only by that bit.
         */
        private double w_;
        /**
         * Required field double w = 1;
         */
        public boolean hasW() {
            // Reports presence, not a non-zero value: after setW(0.0) this returns true, and after
            // clearW it returns false again.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Required field double w = 1;
         */
        public double getW() {
            // Returns 0.0 when w was never set, the same as an explicit 0.0, so callers that care
            // must ask hasW first.
            return w_;
        }
        /**
         * Required field double w = 1;
         */
        private void setW(double value) {
            // Reachable only from Builder.setW, which has already run copyOnWrite, so a message
            // handed out by build is not changed here; the bit is set first and the value stored
            // after it.
            bitField0_ |= 0x00000001;
            w_ = value;
        }
        /**
         * Required field double w = 1;
         */
        private void clearW() {
            // Resets the value as well as the bit so that a cleared instance holds exactly what a
            // fresh one holds, which keeps the VISIT comparison and re-serialization consistent.
            bitField0_ = (bitField0_ & ~0x00000001);
            w_ = 0D;
        }

        /**
         * Required field double x = 2;
         */
        public static final int X_FIELD_NUMBER = 2;
        private double x_;
        /**
         * Required field double x = 2;
         */
        public boolean hasX() {
            // Presence bits follow declaration order: w uses 0x01, x 0x02, y 0x04 and z 0x08,
            // which here line up with field numbers 1 to 4 one position lower.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Required field double x = 2;
         */
        public double getX() {
            return x_;
        }
        /**
         * Required field double x = 2;
         */
        private void setX(double value) {
            // Same pattern as setW with bit 0x02; the Builder wrapper is the only caller and
            // copies the instance before this runs.
            bitField0_ |= 0x00000002;
            x_ = value;
        }
        /**
         * Required field double x = 2;
         */
        private void clearX() {
            // Clearing drops bit 0x02 and restores 0.0, so a later writeTo leaves field 2 out of
            // the output entirely.
            bitField0_ = (bitField0_ & ~0x00000002);
            x_ = 0D;
        }

        /**
         * Required field double y = 3;
         */
        public static final int Y_FIELD_NUMBER = 3;
        private double y_;
        /**
         * Required field double y = 3;
         */
        public boolean hasY() {
            // Checks bit 0x04 only; the value in y_ is not consulted.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * Required field double y = 3;
         */
        public double getY() {
            return y_;
        }
        /**
         * Required field double y = 3;
         */
        private void setY(double value) {
            // Bit 0x04 is set together with the value, making y count as present for writeTo,
            // getSerializedSize and the required-field check.
            bitField0_ |= 0x00000004;
            y_ = value;
        }
        /**
         * Required field double y = 3;
         */
        private void clearY() {
            bitField0_ = (bitField0_ & ~0x00000004);
            y_ = 0D;
        }

        /**
         * Required field double z = 4;
         */
        public static final int Z_FIELD_NUMBER = 4;
        /**
         * Holds z, the last of the four required doubles; its presence bit is 0x08.
         */
        private double z_;
        /**
         * Required field double z = 4;
         */
        public boolean hasZ() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * Required field double z = 4;
         */
        public double getZ() {
            return z_;
        }
        /**
         * Required field double z = 4;
         */
        private void setZ(double value) {
            // Setting z completes the set of four required fields when w, x and y are already
            // present, at which point IS_INITIALIZED succeeds.
            bitField0_ |= 0x00000008;
            z_ = value;
        }
        /**
         * Required field double z = 4;
         */
        private void clearZ() {
            // After clearing z the message no longer passes IS_INITIALIZED, so Builder.build will
            // reject it until z is set again.
            bitField0_ = (bitField0_ & ~0x00000008);
            z_ = 0D;
        }

        /**
         * Writes each present field in field-number order as a one-byte tag followed by eight
         * bytes of the double; with only w set the output is tag 9 and then eight bytes, nine
         * bytes in all.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeDouble(1, w_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeDouble(2, x_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeDouble(3, y_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeDouble(4, z_);
            }
            // Fields read from the wire that this type does not know are kept in unknownFields and
            // written back last, so parsing and re-serializing does not lose them.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize caches the result with -1 meaning not yet computed; the cache
            // stays correct because a built message is not changed afterwards, since builders copy
            // before writing.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // For field numbers 1 to 15 computeDoubleSize is one tag byte plus eight value bytes,
            // so each present field adds 9; with all four present the total is 36 before unknown
            // fields.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeDoubleSize(1, w_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeDoubleSize(2, x_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeDoubleSize(3, y_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeDoubleSize(4, z_);
            }
            // Unknown fields add their own encoded length, matching what writeTo emits for them
            // after the known fields.
            size += unknownFields.getSerializedSize();
            // Stored so the next call returns at the early check; writeMessage in the enclosing
            // SensorValue asks for this size when writing the length prefix.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the runtime with DEFAULT_INSTANCE as the prototype: the runtime creates a
         * fresh instance, fills it through MERGE_FROM_STREAM and then checks IS_INITIALIZED, so
         * bytes lacking any of w, x, y or z are rejected with InvalidProtocolBufferException.
         */
        public static Quaternion parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        /**
         * Same as the single-argument form but hands the registry down to MERGE_FROM_STREAM; the
         * field cases here read plain doubles, so the registry does not change what they produce.
         */
        public static Quaternion parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Parses a complete byte array that must hold exactly one message; trailing bytes are read
         * as further fields, not ignored.
         */
        public static Quaternion parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Quaternion parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Reads the stream to its end and treats everything read as one message, so it cannot be
         * used to read several messages back to back from one stream.
         */
        public static Quaternion parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Quaternion parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, which lets several
         * messages share one stream; at a clean end of stream it returns null instead of a
         * message.
         */
        public static Quaternion parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Quaternion parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads from an existing CodedInputStream until it reports end of input, which
         * MERGE_FROM_STREAM sees as tag 0.
         */
        public static Quaternion parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Quaternion parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts from the frozen default instance; its first mutating call runs
         * copyOnWrite, so DEFAULT_INSTANCE itself is never modified.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the prototype by merging it into a default-based builder: every field present in
         * the prototype is set, every absent field stays unset.
         */
        public static Builder newBuilder(Quaternion prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Quaternion orientation.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Quaternion, Builder>
                implements
                QuaternionOrBuilder {
            // Construct using com.galvodor.galvodor.Sensor.Quaternion.newBuilder()
            private Builder() {
                // Registers DEFAULT_INSTANCE as the starting instance; the base builder makes a
                // mutable copy before the first change.
                super(DEFAULT_INSTANCE);
            }


            /**
             * Required field double w = 1;
             */
            public boolean hasW() {
                // Reads go straight to the current instance without copying, so queries are cheap
                // and do not disturb a message already built.
                return instance.hasW();
            }
            /**
             * Required field double w = 1;
             */
            public double getW() {
                // Returns 0.0 when w is unset, exactly as the message getter does.
                return instance.getW();
            }
            /**
             * Required field double w = 1;
             */
            public Builder setW(double value) {
                // copyOnWrite gives the builder its own instance if the current one has already
                // been returned by build, so earlier built messages keep their values; returning
                // this allows chained calls.
                copyOnWrite();
                instance.setW(value);
                return this;
            }
            /**
             * Required field double w = 1;
             */
            public Builder clearW() {
                // Copies before clearing for the same reason as setW; the clear itself drops bit
                // 0x01 and zeroes w.
                copyOnWrite();
                instance.clearW();
                return this;
            }

            /**
             * Required field double x = 2;
             */
            public boolean hasX() {
                return instance.hasX();
            }
            /**
             * Required field double x = 2;
             */
            public double getX() {
                return instance.getX();
            }
            /**
             * Required field double x = 2;
             */
            public Builder setX(double value) {
                // Sets x on the builder's private copy; the value becomes visible in messages
                // built after this call only.
                copyOnWrite();
                instance.setX(value);
                return this;
            }
            /**
             * Required field double x = 2;
             */
            public Builder clearX() {
                copyOnWrite();
                instance.clearX();
                return this;
            }

            /**
             * Required field double y = 3;
             */
            public boolean hasY() {
                return instance.hasY();
            }
            /**
             * Required field double y = 3;
             */
            public double getY() {
                return instance.getY();
            }
            /**
             * Required field double y = 3;
             */
            public Builder setY(double value) {
                // Same copy-then-set sequence; skipping copyOnWrite would let a change leak into a
                // message already built from this builder.
                copyOnWrite();
                instance.setY(value);
                return this;
            }
            /**
             * Required field double y = 3;
             */
            public Builder clearY() {
                copyOnWrite();
                instance.clearY();
                return this;
            }

            /**
             * Required field double z = 4;
             */
            public boolean hasZ() {
                return instance.hasZ();
            }
            /**
             * Required field double z = 4;
             */
            public double getZ() {
                return instance.getZ();
            }
            /**
             * Required field double z = 4;
             */
            public Builder setZ(double value) {
                // Sets z, the last required field; build succeeds only once w, x, y and z are all
                // present.
                copyOnWrite();
                instance.setZ(value);
                return this;
            }
            /**
             * Required field double z = 4;
             */
            public Builder clearZ() {
                // Clearing any required field makes the next build fail; buildPartial, if used
                // instead, still returns the incomplete message.
                copyOnWrite();
                instance.clearZ();
                return this;
            }
        }
        /**
         * The runtime's single entry point for per-type behaviour: the base class passes a
         * MethodToInvoke and up to two arguments whose meaning depends on the case, and the result
         * type likewise depends on the case.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Supplies an empty mutable instance, the target for copyOnWrite and for
                    // parsing.
                    return new Quaternion();
                }
                case IS_INITIALIZED: {
                    // memoizedIsInitialized is a three-state cache: -1 not yet known, 0 known
                    // incomplete, 1 known complete.
                    byte isInitialized = memoizedIsInitialized;
                    // A non-null result stands for true and null for false; DEFAULT_INSTANCE is
                    // just a convenient non-null object here.
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 tells whether the answer may be stored in memoizedIsInitialized; when
                    // it is false the check is recomputed every time.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Required fields are checked in declaration order and the first absent one
                    // decides; with w, x and y set but z unset the walk reaches hasZ, returns null
                    // and, if memoizing, stores 0.
                    if (!hasW()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasX()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasY()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasZ()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Only reached when all four bits are set; the stored 1 lets the early check
                    // answer later calls immediately.
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: every field is a primitive double.
                    return null;
                }
                case NEW_BUILDER: {
                    // Returns a builder for toBuilder and newBuilder; its constructor starts from
                    // DEFAULT_INSTANCE.
                    return new Builder();
                }
                case VISIT: {
                    // Runs the visitor over each field of this and other; visitDouble receives
                    // both presence flags and both values, and with the merge visitor a value
                    // present in other replaces this one.
                    Visitor visitor = (Visitor) arg0;
                    Quaternion other = (Quaternion) arg1;
                    w_ = visitor.visitDouble(hasW(), w_, other.hasW(), other.w_);
                    x_ = visitor.visitDouble(hasX(), x_, other.hasX(), other.x_);
                    y_ = visitor.visitDouble(hasY(), y_, other.hasY(), other.y_);
                    z_ = visitor.visitDouble(hasZ(), z_, other.hasZ(), other.z_);
                    // Only the merge visitor updates presence: OR-ing the bits makes every field
                    // set in either message present, for example 0x03 with 0x0C gives 0x0F.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tag after tag until readTag returns 0 at end of input or
                    // parseUnknownField reports an end-group tag.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag packs the field number shifted left by three with a three-bit
                            // wire type, and 0 marks end of input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Tag 9 is field 1 shifted left by three plus wire type 1, the
                                // fixed 64-bit encoding used for double; 17, 25 and 33 follow the
                                // same rule for fields 2, 3 and 4.
                                case 9: {
                                    bitField0_ |= 0x00000001;
                                    // If w appears more than once in the input, each later
                                    // occurrence overwrites the earlier one, so the last value
                                    // wins.
                                    w_ = input.readDouble();
                                    break;
                                }
                                case 17: {
                                    bitField0_ |= 0x00000002;
                                    x_ = input.readDouble();
                                    break;
                                }
                                case 25: {
                                    bitField0_ |= 0x00000004;
                                    y_ = input.readDouble();
                                    break;
                                }
                                case 33: {
                                    bitField0_ |= 0x00000008;
                                    z_ = input.readDouble();
                                    break;
                                }
                                default: {
                                    // Any other tag is stored in unknownFields so writeTo can emit
                                    // it again; a false return marks an end-group tag and stops
                                    // the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // The checked exception is wrapped so it can leave dynamicMethod, with
                            // the partly filled message attached; the runtime's parse methods
                            // unwrap the cause and rethrow it as InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException becomes an InvalidProtocolBufferException
                            // carrying only the original message text, not the original exception
                            // as its cause.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through and returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    // Also reached from MERGE_FROM_STREAM, whose return value the runtime ignores
                    // because parsing has already filled this instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on a volatile field: the outer test avoids the lock
                    // once PARSER exists, and the inner test stops two threads that passed the
                    // outer test together from creating two parsers.
                    if (PARSER == null) {    synchronized (Quaternion.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Quaternion>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    // Any operation not listed above is rejected outright.
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Starts at -1, meaning the completeness of required fields has not been checked yet.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Bit field tracking presence of w, x, y and z in bits 0x01 to 0x08; the only record of
         * which fields were set.
         */
        private int bitField0_;
        private static final Quaternion DEFAULT_INSTANCE;
        static {
            // Built once during class initialisation and frozen by makeImmutable, so this shared
            // instance cannot be changed by any builder or parse.
            DEFAULT_INSTANCE = new Quaternion();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Has no field present, so it fails IS_INITIALIZED because all four required fields are
         * unset.
         */
        public static Quaternion getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on first use by GET_PARSER and shared by all threads afterwards.
         */
        private static volatile com.google.protobuf.Parser<Quaternion> PARSER;

        public static com.google.protobuf.Parser<Quaternion> parser() {
            // Goes through GET_PARSER in dynamicMethod, so the first call creates the shared
            // parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Lets code read a Quaternion or a Quaternion.Builder through the same getters and presence
     * checks.
     */
    public interface QuaternionOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * Required field double w = 1;
         */
        boolean hasW();
        /**
         * Required field double w = 1;
         */
        double getW();

        /**
         * Required field double x = 2;
         */
        boolean hasX();
        /**
         * Required field double x = 2;
         */
        double getX();

        /**
         * Required field double y = 3;
         */
        boolean hasY();
        /**
         * Required field double y = 3;
         */
        double getY();

        /**
         * Required field double z = 4;
         */
        boolean hasZ();
        /**
         * Required field double z = 4;
         */
        double getZ();
    }
    /**
     * Holds three required doubles x, y and z; same layout and logic as Quaternion, but here x is
     * field 1, so the tags differ: tag 9 means x in this type and w in Quaternion.
     */
    public static final class ValueTriple extends
            GeneratedMessageLite<
                    ValueTriple,
                    ValueTriple.Builder> implements
            ValueTripleOrBuilder {
        /**
         * Fresh instances have bitField0_ zero and all three doubles at 0.0, with nothing present.
         */
        private ValueTriple() {
        }

        /**
         * Required field double x = 1;
         */
        public static final int X_FIELD_NUMBER = 1;
        /**
         * Presence of x is bit 0x01 here, while in Quaternion x uses bit 0x02; the two types share
         * no bit layout.
         */
        private double x_;
        /**
         * Required field double x = 1;
         */
        public boolean hasX() {
            // True only after setX or a parsed tag 9; a stored 0.0 alone does not make this true.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Required field double x = 1;
         */
        public double getX() {
            // Gives 0.0 for an unset x, so callers that must tell the cases apart check hasX
            // first.
            return x_;
        }
        /**
         * Required field double x = 1;
         */
        private void setX(double value) {
            // Only Builder.setX calls this, after copyOnWrite has given the builder its own
            // instance.
            bitField0_ |= 0x00000001;
            x_ = value;
        }
        /**
         * Required field double x = 1;
         */
        private void clearX() {
            // Resets both bit and value so a cleared triple matches a fresh one field for field.
            bitField0_ = (bitField0_ & ~0x00000001);
            x_ = 0D;
        }

        /**
         * Required field double y = 2;
         */
        public static final int Y_FIELD_NUMBER = 2;
        private double y_;
        /**
         * Required field double y = 2;
         */
        public boolean hasY() {
            // Checks bit 0x02; y's bit is one position below its field number, 2.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Required field double y = 2;
         */
        public double getY() {
            return y_;
        }
        /**
         * Required field double y = 2;
         */
        private void setY(double value) {
            // Marks y present so it is written as field 2 and counts toward the required set.
            bitField0_ |= 0x00000002;
            y_ = value;
        }
        /**
         * Required field double y = 2;
         */
        private void clearY() {
            // After this, y is absent and the triple fails IS_INITIALIZED until set again.
            bitField0_ = (bitField0_ & ~0x00000002);
            y_ = 0D;
        }

        /**
         * Required field double z = 3;
         */
        public static final int Z_FIELD_NUMBER = 3;
        private double z_;
        /**
         * Required field double z = 3;
         */
        public boolean hasZ() {
            // Checks bit 0x04, the last bit this type uses.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * Required field double z = 3;
         */
        public double getZ() {
            return z_;
        }
        /**
         * Required field double z = 3;
         */
        private void setZ(double value) {
            bitField0_ |= 0x00000004;
            // Completing x, y and z is what SensorValue's check on its acc, gyro and, when
            // present, mag sub-messages needs.
            z_ = value;
        }
        /**
         * Required field double z = 3;
         */
        private void clearZ() {
            bitField0_ = (bitField0_ & ~0x00000004);
            // Restores 0.0 so the field reads the same as in a fresh instance.
            z_ = 0D;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Writes present fields in field-number order, each as one tag byte plus eight bytes;
            // all three present gives 27 bytes before unknown fields.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeDouble(1, x_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeDouble(2, y_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeDouble(3, z_);
            }
            // Unknown fields follow the known ones; for example, a Quaternion's bytes parsed as
            // ValueTriple put w in x, x in y, y in z, and keep z here as unknown field 4.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 means not computed; any other value was cached by an earlier call on this same
            // unchanging message.
            if (size != -1) return size;

            size = 0;
            // Each present field adds 9 bytes; with x and y set and z unset the result is 18 plus
            // unknown fields.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeDoubleSize(1, x_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeDoubleSize(2, y_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeDoubleSize(3, z_);
            }
            size += unknownFields.getSerializedSize();
            // Cached here so SensorValue, which sizes each nested triple before writing its
            // length, does not recompute it.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses and then requires x, y and z; an input missing any of them throws
         * InvalidProtocolBufferException.
         */
        public static ValueTriple parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ValueTriple parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Treats the whole array as one message; concatenated encodings would merge, with later
         * values overwriting earlier ones.
         */
        public static ValueTriple parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ValueTriple parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Consumes the stream to its end as a single message.
         */
        public static ValueTriple parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ValueTriple parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length and then that many bytes; returns null if the stream is already at
         * its end.
         */
        public static ValueTriple parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ValueTriple parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ValueTriple parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ValueTriple parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder's first mutating call copies the default instance, leaving DEFAULT_INSTANCE
         * unchanged.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts from an all-unset triple and merges the prototype, so only the prototype's
         * present fields become set.
         */
        public static Builder newBuilder(ValueTriple prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ValueTriple, Builder>
                implements
                ValueTripleOrBuilder {
            // Construct using com.galvodor.galvodor.Sensor.ValueTriple.newBuilder()
            private Builder() {
                // Starts from DEFAULT_INSTANCE; copyOnWrite replaces it with a mutable copy before
                // the first change.
                super(DEFAULT_INSTANCE);
            }


            /**
             * Required field double x = 1;
             */
            public boolean hasX() {
                // Read-only calls forward to the current instance without copying.
                return instance.hasX();
            }
            /**
             * Required field double x = 1;
             */
            public double getX() {
                return instance.getX();
            }
            /**
             * Required field double x = 1;
             */
            public Builder setX(double value) {
                // copyOnWrite runs before each change so that a ValueTriple already returned by
                // build keeps its values.
                copyOnWrite();
                instance.setX(value);
                return this;
            }
            /**
             * Required field double x = 1;
             */
            public Builder clearX() {
                // Copies and then clears x; a later build fails because x is required.
                copyOnWrite();
                instance.clearX();
                return this;
            }

            /**
             * Required field double y = 2;
             */
            public boolean hasY() {
                return instance.hasY();
            }
            /**
             * Required field double y = 2;
             */
            public double getY() {
                return instance.getY();
            }
            /**
             * Required field double y = 2;
             */
            public Builder setY(double value) {
                // Sets y on the builder's own copy and returns this for chaining.
                copyOnWrite();
                instance.setY(value);
                return this;
            }
            /**
             * Required field double y = 2;
             */
            public Builder clearY() {
                copyOnWrite();
                instance.clearY();
                return this;
            }

            /**
             * Required field double z = 3;
             */
            public boolean hasZ() {
                return instance.hasZ();
            }
            /**
             * Required field double z = 3;
             */
            public double getZ() {
                return instance.getZ();
            }
            /**
             * Required field double z = 3;
             */
            public Builder setZ(double value) {
                // With x and y already set, this makes the triple complete and build will succeed.
                copyOnWrite();
                instance.setZ(value);
                return this;
            }
            /**
             * Required field double z = 3;
             */
            public Builder clearZ() {
                // Clears z on the copy; a triple built earlier still has its z.
                copyOnWrite();
                instance.clearZ();
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Same dispatch as Quaternion's, specialised to three required doubles.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ValueTriple();
                }
                case IS_INITIALIZED: {
                    // Reads the cached answer: 1 and 0 return at once, -1 falls through to the
                    // field checks.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 decides whether the computed answer is stored for later calls.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Checks x, then y, then z; the first absent field returns null, so with only
                    // x set the check stops at hasY.
                    if (!hasX()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasY()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasZ()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // All three present: stores 1 when memoizing and returns a non-null marker for
                    // true.
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Only primitive doubles, so nothing needs freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ValueTriple other = (ValueTriple) arg1;
                    // Each field is passed to the visitor with both presence flags; with the merge
                    // visitor a field present in other replaces this one's value.
                    x_ = visitor.visitDouble(hasX(), x_, other.hasX(), other.x_);
                    y_ = visitor.visitDouble(hasY(), y_, other.hasY(), other.y_);
                    z_ = visitor.visitDouble(hasZ(), z_, other.hasZ(), other.z_);
                    // Presence bits are combined only when merging, so other visitor types leave
                    // bitField0_ as it is.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops until readTag returns 0 or an end-group tag is met.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Tag 9 is field 1 with the fixed 64-bit wire type; 17 and 25 are
                                // fields 2 and 3 the same way.
                                case 9: {
                                    bitField0_ |= 0x00000001;
                                    x_ = input.readDouble();
                                    break;
                                }
                                case 17: {
                                    bitField0_ |= 0x00000002;
                                    y_ = input.readDouble();
                                    break;
                                }
                                case 25: {
                                    bitField0_ |= 0x00000004;
                                    z_ = input.readDouble();
                                    break;
                                }
                                default: {
                                    // Tags not handled above, including any tag 33, go into
                                    // unknownFields and are kept for re-serialization.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Attaches the partial triple to the exception and wraps it so it can
                            // leave dynamicMethod.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Converts a stream error into the protobuf parse exception, keeping
                            // only its message text.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through and returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The volatile PARSER plus the second null check under the class lock ensure
                    // one shared parser is created.
                    if (PARSER == null) {    synchronized (ValueTriple.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ValueTriple>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * -1 until IS_INITIALIZED runs with memoizing enabled.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Presence bits 0x01, 0x02 and 0x04 for x, y and z.
         */
        private int bitField0_;
        private static final ValueTriple DEFAULT_INSTANCE;
        static {
            // Frozen default used as prototype by builders, parsers and the getters of SensorValue
            // when a triple is unset.
            DEFAULT_INSTANCE = new ValueTriple();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Has no field present and so fails IS_INITIALIZED; SensorValue returns it from getAcc,
         * getGyro and getMag when those fields are absent.
         */
        public static ValueTriple getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ValueTriple> PARSER;

        public static com.google.protobuf.Parser<ValueTriple> parser() {
            // Asks GET_PARSER, which builds the shared parser on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Lets code read a ValueTriple or its Builder through one interface.
     */
    public interface ValueTripleOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * Required field double x = 1;
         */
        boolean hasX();
        /**
         * Required field double x = 1;
         */
        double getX();

        /**
         * Required field double y = 2;
         */
        boolean hasY();
        /**
         * Required field double y = 2;
         */
        double getY();

        /**
         * Required field double z = 3;
         */
        boolean hasZ();
        /**
         * Required field double z = 3;
         */
        double getZ();
    }
    /**
     *  Contains data recorded from different sensors.
     */
    public static final class SensorValue extends
            GeneratedMessageLite<
                    SensorValue,
                    SensorValue.Builder> implements
            SensorValueOrBuilder {
        /**
         * New instances hold null for every sub-message and default scalars, with bitField0_ zero.
         */
        private SensorValue() {
        }

        /**
         * Required field ValueTriple acc = 1;
         */
        public static final int ACC_FIELD_NUMBER = 1;
        /**
         * Null while acc is unset or cleared; the getter substitutes the default triple so callers
         * never see null.
         */
        private ValueTriple acc_;
        /**
         * Required field ValueTriple acc = 1;
         */
        public boolean hasAcc() {
            // Presence is bit 0x01; a non-null acc_ and this bit are set together by setAcc,
            // mergeAcc and parsing.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Required field ValueTriple acc = 1;
         */
        public ValueTriple getAcc() {
            // Never returns null: an unset acc reads as the empty default triple, which has no
            // fields present.
            return acc_ == null ? ValueTriple.getDefaultInstance() : acc_;
        }
        /**
         * Required field ValueTriple acc = 1;
         */
        private void setAcc(ValueTriple value) {
            // Null is refused outright; clearAcc is the way to remove the field.
            if (value == null) {
                throw new NullPointerException();
            }
            acc_ = value;
            bitField0_ |= 0x00000001;
        }
        /**
         * Required field ValueTriple acc = 1;
         */
        private void setAcc(
                ValueTriple.Builder builderForValue) {
            // Builds the sub-builder at this moment, so later changes to that builder do not reach
            // this message; build throws if the triple lacks any of x, y or z.
            acc_ = builderForValue.build();
            bitField0_ |= 0x00000001;
        }
        /**
         * Required field ValueTriple acc = 1;
         */
        private void mergeAcc(ValueTriple value) {
            // Merges field by field when a real acc is already held: for acc with x=1, y=2 and
            // value with y=5, z=3 the result has x=1, y=5, z=3; buildPartial keeps it even if
            // incomplete.
            if (acc_ != null &&
                    acc_ != ValueTriple.getDefaultInstance()) {
                acc_ =
                        ValueTriple.newBuilder(acc_).mergeFrom(value).buildPartial();
            } else {
                // With nothing held, or only the default instance, the incoming triple is taken as
                // it is.
                acc_ = value;
            }
            bitField0_ |= 0x00000001;
        }
        /**
         * Required field ValueTriple acc = 1;
         */
        private void clearAcc() {  acc_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        /**
         * Required field ValueTriple gyro = 2;
         */
        public static final int GYRO_FIELD_NUMBER = 2;
        /**
         * Null while gyro is unset; presence is bit 0x02.
         */
        private ValueTriple gyro_;
        /**
         * Required field ValueTriple gyro = 2;
         */
        public boolean hasGyro() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Required field ValueTriple gyro = 2;
         */
        public ValueTriple getGyro() {
            // Returns the default triple rather than null when gyro is absent.
            return gyro_ == null ? ValueTriple.getDefaultInstance() : gyro_;
        }
        /**
         * Required field ValueTriple gyro = 2;
         */
        private void setGyro(ValueTriple value) {
            // Rejects null; clearing is done with clearGyro.
            if (value == null) {
                throw new NullPointerException();
            }
            gyro_ = value;
            bitField0_ |= 0x00000002;
        }
        /**
         * Required field ValueTriple gyro = 2;
         */
        private void setGyro(
                ValueTriple.Builder builderForValue) {
            // The passed builder is built here, so it must already hold x, y and z or build
            // throws.
            gyro_ = builderForValue.build();
            bitField0_ |= 0x00000002;
        }
        /**
         * Required field ValueTriple gyro = 2;
         */
        private void mergeGyro(ValueTriple value) {
            // Only merges into an existing real triple; otherwise the incoming value replaces the
            // field wholesale.
            if (gyro_ != null &&
                    gyro_ != ValueTriple.getDefaultInstance()) {
                gyro_ =
                        ValueTriple.newBuilder(gyro_).mergeFrom(value).buildPartial();
            } else {
                gyro_ = value;
            }
            // Merging always leaves gyro present, even when the incoming triple has no fields set.
            bitField0_ |= 0x00000002;
        }
        /**
         * Required field ValueTriple gyro = 2;
         */
        private void clearGyro() {  gyro_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        /**
         * Optional field ValueTriple mag = 3;
         */
        public static final int MAG_FIELD_NUMBER = 3;
        /**
         * Optional triple: absence is allowed, but a present mag must itself hold x, y and z to
         * pass IS_INITIALIZED.
         */
        private ValueTriple mag_;
        /**
         * Optional field ValueTriple mag = 3;
         */
        public boolean hasMag() {
            // Bit 0x04 tracks mag; declaration order, not field number, fixes the bit.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * Optional field ValueTriple mag = 3;
         */
        public ValueTriple getMag() {
            // An absent mag reads as the empty default triple, never as null.
            return mag_ == null ? ValueTriple.getDefaultInstance() : mag_;
        }
        /**
         * Optional field ValueTriple mag = 3;
         */
        private void setMag(ValueTriple value) {
            if (value == null) {
                throw new NullPointerException();
            }
            mag_ = value;
            bitField0_ |= 0x00000004;
        }
        /**
         * Optional field ValueTriple mag = 3;
         */
        private void setMag(
                ValueTriple.Builder builderForValue) {
            // Uses build, so an incomplete mag builder throws here even though mag itself is
            // optional.
            mag_ = builderForValue.build();
            bitField0_ |= 0x00000004;
        }
        /**
         * Optional field ValueTriple mag = 3;
         */
        private void mergeMag(ValueTriple value) {
            // Same merge rule as acc: field-by-field into an existing triple, otherwise take the
            // value as is.
            if (mag_ != null &&
                    mag_ != ValueTriple.getDefaultInstance()) {
                mag_ =
                        ValueTriple.newBuilder(mag_).mergeFrom(value).buildPartial();
            } else {
                mag_ = value;
            }
            bitField0_ |= 0x00000004;
        }
        /**
         * Optional field ValueTriple mag = 3;
         */
        private void clearMag() {  mag_ = null;
            bitField0_ = (bitField0_ & ~0x00000004);
        }

        /**
         * Optional field Quaternion q = 8;
         */
        public static final int Q_FIELD_NUMBER = 8;
        /**
         * Field number 8 but bit 0x08, the fourth bit, because bits follow declaration order;
         * battery, field 4, uses the next bit 0x10.
         */
        private Quaternion q_;
        /**
         * Optional field Quaternion q = 8;
         */
        public boolean hasQ() {
            // Checks bit 0x08 only; q_ is non-null whenever this is true.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * Optional field Quaternion q = 8;
         */
        public Quaternion getQ() {
            // Returns the empty default Quaternion when q is absent; that default has none of w,
            // x, y or z.
            return q_ == null ? Quaternion.getDefaultInstance() : q_;
        }
        /**
         * Optional field Quaternion q = 8;
         */
        private void setQ(Quaternion value) {
            // Null rejected; clearQ removes the field instead.
            if (value == null) {
                throw new NullPointerException();
            }
            q_ = value;
            bitField0_ |= 0x00000008;
        }
        /**
         * Optional field Quaternion q = 8;
         */
        private void setQ(
                Quaternion.Builder builderForValue) {
            // Build requires all four quaternion components, so an incomplete builder throws here.
            q_ = builderForValue.build();
            bitField0_ |= 0x00000008;
        }
        /**
         * Optional field Quaternion q = 8;
         */
        private void mergeQ(Quaternion value) {
            // With a real q already held, the incoming Quaternion's present components overwrite
            // its matching ones and its absent components keep the old values.
            if (q_ != null &&
                    q_ != Quaternion.getDefaultInstance()) {
                q_ =
                        Quaternion.newBuilder(q_).mergeFrom(value).buildPartial();
            } else {
                q_ = value;
            }
            bitField0_ |= 0x00000008;
        }
        /**
         * Optional field Quaternion q = 8;
         */
        private void clearQ() {  q_ = null;
            bitField0_ = (bitField0_ & ~0x00000008);
        }

        /**
         * Optional field int32 battery = 4;
         */
        public static final int BATTERY_FIELD_NUMBER = 4;
        /**
         * int32 reading with presence bit 0x10; default 0.
         */
        private int battery_;
        /**
         * Optional field int32 battery = 4;
         */
        public boolean hasBattery() {
            // Tells an explicit 0 apart from an absent battery reading.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * Optional field int32 battery = 4;
         */
        public int getBattery() {
            return battery_;
        }
        /**
         * Optional field int32 battery = 4;
         */
        private void setBattery(int value) {
            // Marks battery present even for 0, so writeTo emits field 4 for it.
            bitField0_ |= 0x00000010;
            battery_ = value;
        }
        /**
         * Optional field int32 battery = 4;
         */
        private void clearBattery() {
            // Drops the bit and resets to 0 so the field is left out of output.
            bitField0_ = (bitField0_ & ~0x00000010);
            battery_ = 0;
        }

        /**
         * Optional field double temperature = 5;
         */
        public static final int TEMPERATURE_FIELD_NUMBER = 5;
        /**
         * Optional double with bit 0x20; absent reads as 0.0.
         */
        private double temperature_;
        /**
         * Optional field double temperature = 5;
         */
        public boolean hasTemperature() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        /**
         * Optional field double temperature = 5;
         */
        public double getTemperature() {
            return temperature_;
        }
        /**
         * Optional field double temperature = 5;
         */
        private void setTemperature(double value) {
            // Presence bit 0x20 makes writeTo emit field 5 with tag 41.
            bitField0_ |= 0x00000020;
            temperature_ = value;
        }
        /**
         * Optional field double temperature = 5;
         */
        private void clearTemperature() {
            bitField0_ = (bitField0_ & ~0x00000020);
            temperature_ = 0D;
        }

        /**
         * Optional field double pressure = 6;
         */
        public static final int PRESSURE_FIELD_NUMBER = 6;
        /**
         * Optional double with bit 0x40.
         */
        private double pressure_;
        /**
         * Optional field double pressure = 6;
         */
        public boolean hasPressure() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        /**
         * Optional field double pressure = 6;
         */
        public double getPressure() {
            return pressure_;
        }
        /**
         * Optional field double pressure = 6;
         */
        private void setPressure(double value) {
            // Sets bit 0x40 so pressure is written as field 6.
            bitField0_ |= 0x00000040;
            pressure_ = value;
        }
        /**
         * Optional field double pressure = 6;
         */
        private void clearPressure() {
            bitField0_ = (bitField0_ & ~0x00000040);
            pressure_ = 0D;
        }

        /**
         * Optional field double timestamp = 7;
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 7;
        /**
         * Optional double with bit 0x80.
         */
        private double timestamp_;
        /**
         * Optional field double timestamp = 7;
         */
        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        /**
         * Optional field double timestamp = 7;
         */
        public double getTimestamp() {
            return timestamp_;
        }
        /**
         * Optional field double timestamp = 7;
         */
        private void setTimestamp(double value) {
            // Bit 0x80 marks timestamp present; the stored double is written unchanged as eight
            // bytes.
            bitField0_ |= 0x00000080;
            timestamp_ = value;
        }
        /**
         * Optional field double timestamp = 7;
         */
        private void clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000080);
            timestamp_ = 0D;
        }

        /**
         * Optional field bool button = 9;
         */
        public static final int BUTTON_FIELD_NUMBER = 9;
        /**
         * Optional bool with bit 0x100; absent reads as false.
         */
        private boolean button_;
        /**
         * Optional field bool button = 9;
         */
        public boolean hasButton() {
            // Separates an explicit false from an absent button field.
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        /**
         * Optional field bool button = 9;
         */
        public boolean getButton() {
            return button_;
        }
        /**
         * Optional field bool button = 9;
         */
        private void setButton(boolean value) {
            // Marks button present even when false, so field 9 is written with value 0.
            bitField0_ |= 0x00000100;
            button_ = value;
        }
        /**
         * Optional field bool button = 9;
         */
        private void clearButton() {
            bitField0_ = (bitField0_ & ~0x00000100);
            button_ = false;
        }

        /**
         * Optional field bool togglebutton = 10;
         */
        public static final int TOGGLEBUTTON_FIELD_NUMBER = 10;
        /**
         * Optional bool with bit 0x200, the highest bit this type uses.
         */
        private boolean togglebutton_;
        /**
         * Optional field bool togglebutton = 10;
         */
        public boolean hasTogglebutton() {
            // True only after setTogglebutton or a parsed tag 80.
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        /**
         * Optional field bool togglebutton = 10;
         */
        public boolean getTogglebutton() {
            return togglebutton_;
        }
        /**
         * Optional field bool togglebutton = 10;
         */
        private void setTogglebutton(boolean value) {
            // Bit 0x200 plus the value; writeTo emits it last among the known fields.
            bitField0_ |= 0x00000200;
            togglebutton_ = value;
        }
        /**
         * Optional field bool togglebutton = 10;
         */
        private void clearTogglebutton() {
            bitField0_ = (bitField0_ & ~0x00000200);
            togglebutton_ = false;
        }

        /**
         * Writes present fields in field-number order, so q, field 8, comes after timestamp and
         * before button even though its bit is lower than battery's.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // writeMessage emits the tag, a varint length and then the nested bytes; getAcc is
                // used so a null reference never reaches the writer.
                output.writeMessage(1, getAcc());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, getGyro());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, getMag());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                // writeInt32 uses a varint; a non-negative value under 128 takes one byte, while a
                // negative one is sign-extended and takes ten.
                output.writeInt32(4, battery_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeDouble(5, temperature_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeDouble(6, pressure_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeDouble(7, timestamp_);
            }
            // Checks bit 0x08 but writes field 8 here, keeping output sorted by field number.
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeMessage(8, getQ());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                // A bool is a one-byte varint, so this field takes two bytes with its tag.
                output.writeBool(9, button_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBool(10, togglebutton_);
            }
            // Unknown fields from parsing follow all known fields.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Uses the cached size when one exists; -1 means it has not been computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Worked size: acc and gyro each fully set are 27 bytes, so each adds 1 tag, 1 length
            // and 27 bytes, 58 together; timestamp adds 9 and button 2, for 69.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // computeMessageSize includes the tag, the varint length and the nested message's
                // own size, which the triple caches after this call.
                size += CodedOutputStream
                        .computeMessageSize(1, getAcc());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, getGyro());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, getMag());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                // Matches writeInt32: battery 85 adds 2 bytes, battery -1 adds 11.
                size += CodedOutputStream
                        .computeInt32Size(4, battery_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeDoubleSize(5, temperature_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeDoubleSize(6, pressure_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeDoubleSize(7, timestamp_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Q checked here in the same order as writeTo, though the order does not affect
                // the sum.
                size += CodedOutputStream
                        .computeMessageSize(8, getQ());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                // Each bool adds 2 bytes: one tag byte and one value byte.
                size += CodedOutputStream
                        .computeBoolSize(9, button_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeBoolSize(10, togglebutton_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses and then requires acc and gyro, each complete, plus complete mag and q when
         * present; otherwise InvalidProtocolBufferException.
         */
        public static SensorValue parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static SensorValue parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SensorValue parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static SensorValue parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SensorValue parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static SensorValue parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a length-prefixed SensorValue, letting a stream carry many readings one after
         * another; null at clean end of stream.
         */
        public static SensorValue parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SensorValue parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SensorValue parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static SensorValue parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the frozen default; the first mutation copies it.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Merges the prototype into an empty reading, so nested triples and q are merged, not
         * shared-and-mutated.
         */
        public static Builder newBuilder(SensorValue prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         *  Contains data recorded from different sensors.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SensorValue, Builder>
                implements
                SensorValueOrBuilder {
            // Construct using com.galvodor.galvodor.Sensor.SensorValue.newBuilder()
            private Builder() {
                // Starts from DEFAULT_INSTANCE and copies it before the first change.
                super(DEFAULT_INSTANCE);
            }


            /**
             * Required field ValueTriple acc = 1;
             */
            public boolean hasAcc() {
                // Reads without copying; uses the builder's current instance.
                return instance.hasAcc();
            }
            /**
             * Required field ValueTriple acc = 1;
             */
            public ValueTriple getAcc() {
                return instance.getAcc();
            }
            /**
             * Required field ValueTriple acc = 1;
             */
            public Builder setAcc(ValueTriple value) {
                // Copies the instance if it has been built, then stores the triple; a null value
                // throws NullPointerException.
                copyOnWrite();
                instance.setAcc(value);
                return this;
            }
            /**
             * Required field ValueTriple acc = 1;
             */
            public Builder setAcc(
                    ValueTriple.Builder builderForValue) {
                // The sub-builder is built now; changing it later has no effect on this reading.
                copyOnWrite();
                instance.setAcc(builderForValue);
                return this;
            }
            /**
             * Required field ValueTriple acc = 1;
             */
            public Builder mergeAcc(ValueTriple value) {
                // Merges into the existing acc following the message's mergeAcc rule.
                copyOnWrite();
                instance.mergeAcc(value);
                return this;
            }
            /**
             * Required field ValueTriple acc = 1;
             */
            public Builder clearAcc() {
                // acc becomes absent; since it is required, build will fail until it is set again.
                copyOnWrite();
                instance.clearAcc();
                return this;
            }

            /**
             * Required field ValueTriple gyro = 2;
             */
            @Override
            public boolean hasGyro() {
                return instance.hasGyro();
            }
            /**
             * Required field ValueTriple gyro = 2;
             */
            @Override
            public ValueTriple getGyro() {
                return instance.getGyro();
            }
            /**
             * Required field ValueTriple gyro = 2;
             */
            public Builder setGyro(ValueTriple value) {
                // Stores gyro on the builder's own copy; null is rejected by the message setter.
                copyOnWrite();
                instance.setGyro(value);
                return this;
            }
            /**
             * Required field ValueTriple gyro = 2;
             */
            public Builder setGyro(
                    ValueTriple.Builder builderForValue) {
                // Builds the passed sub-builder immediately; it must hold x, y and z.
                copyOnWrite();
                instance.setGyro(builderForValue);
                return this;
            }
            /**
             * Required field ValueTriple gyro = 2;
             */
            public Builder mergeGyro(ValueTriple value) {
                // Field-by-field merge into an existing gyro, or plain replacement when none is
                // held.
                copyOnWrite();
                instance.mergeGyro(value);
                return this;
            }
            /**
             * Required field ValueTriple gyro = 2;
             */
            public Builder clearGyro() {
                copyOnWrite();
                instance.clearGyro();
                return this;
            }

            /**
             * Optional field ValueTriple mag = 3;
             */
            @Override
            public boolean hasMag() {
                return instance.hasMag();
            }
            /**
             * Optional field ValueTriple mag = 3;
             */
            @Override
            public ValueTriple getMag() {
                return instance.getMag();
            }
            /**
             * Optional field ValueTriple mag = 3;
             */
            public Builder setMag(ValueTriple value) {
                // Stores an optional mag; once present, its completeness is checked at build.
                copyOnWrite();
                instance.setMag(value);
                return this;
            }
            /**
             * Optional field ValueTriple mag = 3;
             */
            public Builder setMag(
                    ValueTriple.Builder builderForValue) {
                copyOnWrite();
                instance.setMag(builderForValue);
                return this;
            }
            /**
             * Optional field ValueTriple mag = 3;
             */
            public Builder mergeMag(ValueTriple value) {
                // Merge rules match mergeAcc; afterwards mag is present.
                copyOnWrite();
                instance.mergeMag(value);
                return this;
            }
            /**
             * Optional field ValueTriple mag = 3;
             */
            public Builder clearMag() {
                copyOnWrite();
                instance.clearMag();
                return this;
            }

            /**
             * Optional field Quaternion q = 8;
             */
            @Override
            public boolean hasQ() {
                return instance.hasQ();
            }
            /**
             * Optional field Quaternion q = 8;
             */
            @Override
            public Quaternion getQ() {
                return instance.getQ();
            }
            /**
             * Optional field Quaternion q = 8;
             */
            public Builder setQ(Quaternion value) {
                // Stores q; a q lacking any of w, x, y or z makes build fail because present
                // sub-messages are checked.
                copyOnWrite();
                instance.setQ(value);
                return this;
            }
            /**
             * Optional field Quaternion q = 8;
             */
            public Builder setQ(
                    Quaternion.Builder builderForValue) {
                copyOnWrite();
                instance.setQ(builderForValue);
                return this;
            }
            /**
             * Optional field Quaternion q = 8;
             */
            public Builder mergeQ(Quaternion value) {
                copyOnWrite();
                // Merges quaternion components into an existing q or takes the value as is.
                instance.mergeQ(value);
                return this;
            }
            /**
             * Optional field Quaternion q = 8;
             */
            public Builder clearQ() {
                copyOnWrite();
                // Removing q is always allowed since it is optional.
                instance.clearQ();
                return this;
            }

            /**
             * Optional field int32 battery = 4;
             */
            @Override
            public boolean hasBattery() {
                return instance.hasBattery();
            }
            /**
             * Optional field int32 battery = 4;
             */
            @Override
            public int getBattery() {
                return instance.getBattery();
            }
            /**
             * Optional field int32 battery = 4;
             */
            public Builder setBattery(int value) {
                // Sets battery on a copy; any int is accepted, including negatives.
                copyOnWrite();
                instance.setBattery(value);
                return this;
            }
            /**
             * Optional field int32 battery = 4;
             */
            public Builder clearBattery() {
                copyOnWrite();
                instance.clearBattery();
                return this;
            }

            /**
             * Optional field double temperature = 5;
             */
            @Override
            public boolean hasTemperature() {
                return instance.hasTemperature();
            }
            /**
             * Optional field double temperature = 5;
             */
            @Override
            public double getTemperature() {
                return instance.getTemperature();
            }
            /**
             * Optional field double temperature = 5;
             */
            public Builder setTemperature(double value) {
                // No range check: any double, including NaN, is stored and written as-is.
                copyOnWrite();
                instance.setTemperature(value);
                return this;
            }
            /**
             * Optional field double temperature = 5;
             */
            public Builder clearTemperature() {
                copyOnWrite();
                instance.clearTemperature();
                return this;
            }

            /**
             * Optional field double pressure = 6;
             */
            @Override
            public boolean hasPressure() {
                return instance.hasPressure();
            }
            /**
             * Optional field double pressure = 6;
             */
            @Override
            public double getPressure() {
                return instance.getPressure();
            }
            /**
             * Optional field double pressure = 6;
             */
            public Builder setPressure(double value) {
                copyOnWrite();
                instance.setPressure(value);
                return this;
            }
            /**
             * Optional field double pressure = 6;
             */
            public Builder clearPressure() {
                copyOnWrite();
                instance.clearPressure();
                return this;
            }

            /**
             * Optional field double timestamp = 7;
             */
            @Override
            public boolean hasTimestamp() {
                return instance.hasTimestamp();
            }
            /**
             * Optional field double timestamp = 7;
             */
            @Override
            public double getTimestamp() {
                return instance.getTimestamp();
            }
            /**
             * Optional field double timestamp = 7;
             */
            public Builder setTimestamp(double value) {
                copyOnWrite();
                // Timestamp is stored as given; nothing here checks its ordering against other
                // readings.
                instance.setTimestamp(value);
                return this;
            }
            /**
             * Optional field double timestamp = 7;
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            /**
             * Optional field bool button = 9;
             */
            @Override
            public boolean hasButton() {
                return instance.hasButton();
            }
            /**
             * Optional field bool button = 9;
             */
            @Override
            public boolean getButton() {
                return instance.getButton();
            }
            /**
             * Optional field bool button = 9;
             */
            public Builder setButton(boolean value) {
                copyOnWrite();
                // Copy, then set; returns this for chaining.
                instance.setButton(value);
                return this;
            }
            /**
             * Optional field bool button = 9;
             */
            public Builder clearButton() {
                copyOnWrite();
                instance.clearButton();
                return this;
            }

            /**
             * Optional field bool togglebutton = 10;
             */
            @Override
            public boolean hasTogglebutton() {
                return instance.hasTogglebutton();
            }
            /**
             * Optional field bool togglebutton = 10;
             */
            @Override
            public boolean getTogglebutton() {
                return instance.getTogglebutton();
            }
            /**
             * Optional field bool togglebutton = 10;
             */
            public Builder setTogglebutton(boolean value) {
                copyOnWrite();
                // Copy, then set togglebutton and mark bit 0x200.
                instance.setTogglebutton(value);
                return this;
            }
            /**
             * Optional field bool togglebutton = 10;
             */
            public Builder clearTogglebutton() {
                copyOnWrite();
                instance.clearTogglebutton();
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Same dispatch scheme as the triple and quaternion types, with sub-message handling
            // added.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SensorValue();
                }
                case IS_INITIALIZED: {
                    // Cached result from an earlier memoizing check; -1 means compute now.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // acc and gyro must be present; for example a reading with only acc set
                    // returns null at hasGyro.
                    if (!hasAcc()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasGyro()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Present required sub-messages must also be complete; acc with x and y but no
                    // z fails here.
                    if (!getAcc().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!getGyro().isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Optional sub-messages are checked only when present, so an absent mag or q
                    // never fails the check.
                    if (hasMag()) {
                        if (!getMag().isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (hasQ()) {
                        if (!getQ().isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    // Reached only when acc and gyro are complete and any present mag and q are
                    // complete too.
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Sub-messages are separate immutable messages and the rest are primitives, so
                    // nothing is frozen here.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SensorValue other = (SensorValue) arg1;
                    // With the merge visitor, when both readings hold an acc the two are combined
                    // field by field; when only one does, that one is kept.
                    acc_ = visitor.visitMessage(acc_, other.acc_);
                    gyro_ = visitor.visitMessage(gyro_, other.gyro_);
                    mag_ = visitor.visitMessage(mag_, other.mag_);
                    q_ = visitor.visitMessage(q_, other.q_);
                    // Scalar fields pass both presence flags so only a value present in other
                    // replaces this one's.
                    battery_ = visitor.visitInt(hasBattery(), battery_, other.hasBattery(), other.battery_);
                    temperature_ = visitor.visitDouble(hasTemperature(), temperature_, other.hasTemperature(), other.temperature_);
                    pressure_ = visitor.visitDouble(hasPressure(), pressure_, other.hasPressure(), other.pressure_);
                    timestamp_ = visitor.visitDouble(hasTimestamp(), timestamp_, other.hasTimestamp(), other.timestamp_);
                    button_ = visitor.visitBoolean(hasButton(), button_, other.hasButton(), other.button_);
                    togglebutton_ = visitor.visitBoolean(hasTogglebutton(), togglebutton_, other.hasTogglebutton(), other.togglebutton_);
                    // Presence bits are merged as a union only for the merge visitor.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops over tags until end of input or an end-group tag.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Tag 10 is field 1 with wire type 2, the length-delimited
                                // encoding used for nested messages; 18, 26 and 66 are fields 2, 3
                                // and 8 the same way.
                                case 10: {
                                    ValueTriple.Builder subBuilder = null;
                                    // When acc is already present, a builder of it is kept so the
                                    // new occurrence can be merged in rather than replace it.
                                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                        subBuilder = acc_.toBuilder();
                                    }
                                    // readMessage reads the length prefix and parses the nested
                                    // bytes without enforcing x, y and z; completeness is left to
                                    // this message's own IS_INITIALIZED.
                                    acc_ = input.readMessage(ValueTriple.parser(), extensionRegistry);
                                    // A repeated acc in the input is merged: acc{x=1} followed by
                                    // acc{y=2} yields acc{x=1, y=2}.
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(acc_);
                                        acc_ = subBuilder.buildPartial();
                                    }
                                    // Set after the read succeeds, so acc counts as present once
                                    // at least one occurrence has been parsed.
                                    bitField0_ |= 0x00000001;
                                    break;
                                }
                                case 18: {
                                    ValueTriple.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                        subBuilder = gyro_.toBuilder();
                                    }
                                    gyro_ = input.readMessage(ValueTriple.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(gyro_);
                                        gyro_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000002;
                                    break;
                                }
                                case 26: {
                                    ValueTriple.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                        subBuilder = mag_.toBuilder();
                                    }
                                    mag_ = input.readMessage(ValueTriple.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(mag_);
                                        mag_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000004;
                                    break;
                                }
                                // Tag 32 is field 4 with wire type 0, the varint encoding used for
                                // int32.
                                case 32: {
                                    bitField0_ |= 0x00000010;
                                    battery_ = input.readInt32();
                                    break;
                                }
                                // Tags 41, 49 and 57 are fields 5, 6 and 7 with the fixed 64-bit
                                // wire type used for double.
                                case 41: {
                                    bitField0_ |= 0x00000020;
                                    temperature_ = input.readDouble();
                                    break;
                                }
                                case 49: {
                                    bitField0_ |= 0x00000040;
                                    pressure_ = input.readDouble();
                                    break;
                                }
                                case 57: {
                                    bitField0_ |= 0x00000080;
                                    timestamp_ = input.readDouble();
                                    break;
                                }
                                // Q is parsed and merged like the triples, but with the Quaternion
                                // parser.
                                case 66: {
                                    Quaternion.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                        subBuilder = q_.toBuilder();
                                    }
                                    q_ = input.readMessage(Quaternion.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(q_);
                                        q_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000008;
                                    break;
                                }
                                // Tags 72 and 80 are fields 9 and 10 as varints, the encoding used
                                // for bool.
                                case 72: {
                                    bitField0_ |= 0x00000100;
                                    button_ = input.readBool();
                                    break;
                                }
                                case 80: {
                                    bitField0_ |= 0x00000200;
                                    togglebutton_ = input.readBool();
                                    break;
                                }
                                default: {
                                    // Unrecognised tags are kept in unknownFields; a false return
                                    // ends the loop at an end-group tag.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wraps the parse failure with the partly read reading attached so it
                            // can leave dynamicMethod.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A stream error is turned into a parse exception that keeps only its
                            // message text.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through and returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // One shared parser, created under the class lock the first time it is
                    // requested.
                    if (PARSER == null) {    synchronized (SensorValue.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<SensorValue>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Completeness cache, -1 until first memoized check.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Ten presence bits, 0x01 to 0x200, assigned in declaration order.
         */
        private int bitField0_;
        private static final SensorValue DEFAULT_INSTANCE;
        static {
            // Shared frozen reading with nothing present; it fails IS_INITIALIZED since acc and
            // gyro are absent.
            DEFAULT_INSTANCE = new SensorValue();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SensorValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SensorValue> PARSER;

        public static com.google.protobuf.Parser<SensorValue> parser() {
            // Creates the shared parser through GET_PARSER on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Lets callers read a SensorValue or its Builder through one interface.
     */
    public interface SensorValueOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * Required field ValueTriple acc = 1;
         */
        boolean hasAcc();
        /**
         * Required field ValueTriple acc = 1;
         */
        ValueTriple getAcc();

        /**
         * Required field ValueTriple gyro = 2;
         */
        boolean hasGyro();
        /**
         * Required field ValueTriple gyro = 2;
         */
        ValueTriple getGyro();

        /**
         * Optional field ValueTriple mag = 3;
         */
        boolean hasMag();
        /**
         * Optional field ValueTriple mag = 3;
         */
        ValueTriple getMag();

        /**
         * Optional field Quaternion q = 8;
         */
        boolean hasQ();
        /**
         * Optional field Quaternion q = 8;
         */
        Quaternion getQ();

        /**
         * Optional field int32 battery = 4;
         */
        boolean hasBattery();
        /**
         * Optional field int32 battery = 4;
         */
        int getBattery();

        /**
         * Optional field double temperature = 5;
         */
        boolean hasTemperature();
        /**
         * Optional field double temperature = 5;
         */
        double getTemperature();

        /**
         * Optional field double pressure = 6;
         */
        boolean hasPressure();
        /**
         * Optional field double pressure = 6;
         */
        double getPressure();

        /**
         * Optional field double timestamp = 7;
         */
        boolean hasTimestamp();
        /**
         * Optional field double timestamp = 7;
         */
        double getTimestamp();

        /**
         * Optional field bool button = 9;
         */
        boolean hasButton();
        /**
         * Optional field bool button = 9;
         */
        boolean getButton();

        /**
         * Optional field bool togglebutton = 10;
         */
        boolean hasTogglebutton();
        /**
         * Optional field bool togglebutton = 10;
         */
        boolean getTogglebutton();
    }
    /**
     * Package for all data send in a single packet
     */
    public static final class SensorPacket extends
            GeneratedMessageLite<
                    SensorPacket,
                    SensorPacket.Builder> implements
            SensorPacketOrBuilder {
        /**
         * A new packet holds the shared empty list and no metadata.
         */
        private SensorPacket() {
        }

        /**
         * repeated SensorValue values = 1;
         */
        public static final int VALUES_FIELD_NUMBER = 1;
        /**
         * Begins as the shared empty list, which cannot be modified; the first change replaces it
         * with a mutable copy.
         */
        private Internal.ProtobufList<SensorValue> values_ = emptyProtobufList();
        /**
         * repeated SensorValue values = 1;
         */
        public List<SensorValue> getValuesList() {
            // Returns the internal list itself; built packets have had it made immutable by
            // MAKE_IMMUTABLE, so callers cannot change a built packet through it.
            return values_;
        }
        /**
         * repeated SensorValue values = 1;
         */
        public List<? extends SensorValueOrBuilder>
        getValuesOrBuilderList() {
            return values_;
        }
        /**
         * repeated SensorValue values = 1;
         */
        public int getValuesCount() {
            // Zero for a packet with no readings; such a packet still passes IS_INITIALIZED.
            return values_.size();
        }
        /**
         * repeated SensorValue values = 1;
         */
        public SensorValue getValues(int index) {
            // An index outside 0 to count minus one throws IndexOutOfBoundsException from the
            // list.
            return values_.get(index);
        }
        /**
         * repeated SensorValue values = 1;
         */
        public SensorValueOrBuilder getValuesOrBuilder(
                int index) {
            return values_.get(index);
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void ensureValuesIsMutable() {
            // Copies the list only when it is the shared empty list or a frozen one, so repeated
            // adds on one builder copy once.
            if (!values_.isModifiable()) {
                values_ =
                        GeneratedMessageLite.mutableCopy(values_);
            }
        }

        /**
         * repeated SensorValue values = 1;
         */
        private void setValues(
                int index, SensorValue value) {
            // Null elements are refused; replacing an index beyond the list throws from the list.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.set(index, value);
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void setValues(
                int index, SensorValue.Builder builderForValue) {
            ensureValuesIsMutable();
            // The builder is built here and throws if its reading lacks acc, gyro or their
            // components.
            values_.set(index, builderForValue.build());
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void addValues(SensorValue value) {
            // Appends at the end, keeping insertion order, which is also the order written to the
            // wire.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.add(value);
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void addValues(
                int index, SensorValue value) {
            // Inserts at index, shifting later readings one place right; index may equal the
            // current size.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.add(index, value);
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void addValues(
                SensorValue.Builder builderForValue) {
            // Builds the reading now; later edits to that builder do not reach the list.
            ensureValuesIsMutable();
            values_.add(builderForValue.build());
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void addValues(
                int index, SensorValue.Builder builderForValue) {
            ensureValuesIsMutable();
            values_.add(index, builderForValue.build());
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void addAllValues(
                Iterable<? extends SensorValue> values) {
            // Ensures a private mutable list first, then appends every element of the iterable in
            // order.
            ensureValuesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, values_);
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void clearValues() {
            // Swaps in the shared empty list rather than emptying the current one, so no list held
            // elsewhere is changed.
            values_ = emptyProtobufList();
        }
        /**
         * repeated SensorValue values = 1;
         */
        private void removeValues(int index) {
            // Removes the element at index and shifts later ones left; an invalid index throws.
            ensureValuesIsMutable();
            values_.remove(index);
        }

        /**
         * Optional field MetaData metadata = 2;
         */
        public static final int METADATA_FIELD_NUMBER = 2;
        /**
         * Optional MetaData with presence bit 0x01; the repeated values field needs no bit since
         * its size shows its content.
         */
        private MetaData metadata_;
        /**
         * Optional field MetaData metadata = 2;
         */
        public boolean hasMetadata() {
            // Bit 0x01 is used by metadata because values, the first field, has no presence bit.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Optional field MetaData metadata = 2;
         */
        public MetaData getMetadata() {
            // Returns the default MetaData, never null, when metadata is absent.
            return metadata_ == null ? MetaData.getDefaultInstance() : metadata_;
        }
        /**
         * Optional field MetaData metadata = 2;
         */
        private void setMetadata(MetaData value) {
            // Null rejected; clearMetadata removes the field.
            if (value == null) {
                throw new NullPointerException();
            }
            metadata_ = value;
            bitField0_ |= 0x00000001;
        }
        /**
         * Optional field MetaData metadata = 2;
         */
        private void setMetadata(
                MetaData.Builder builderForValue) {
            // MetaData has no required fields, so this build cannot fail for missing fields.
            metadata_ = builderForValue.build();
            bitField0_ |= 0x00000001;
        }
        /**
         * Optional field MetaData metadata = 2;
         */
        private void mergeMetadata(MetaData value) {
            // Merges into an existing real MetaData; a present name or sampling rate in value
            // overwrites the old one.
            if (metadata_ != null &&
                    metadata_ != MetaData.getDefaultInstance()) {
                metadata_ =
                        MetaData.newBuilder(metadata_).mergeFrom(value).buildPartial();
            } else {
                metadata_ = value;
            }
            bitField0_ |= 0x00000001;
        }
        /**
         * Optional field MetaData metadata = 2;
         */
        private void clearMetadata() {  metadata_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each reading is written as its own field-1 entry in list order; an empty list writes
            // nothing for this field.
            for (int i = 0; i < values_.size(); i++) {
                output.writeMessage(1, values_.get(i));
            }
            // Metadata follows the readings because its field number is higher.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(2, getMetadata());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Size is cached on first call; the list of a built packet cannot change, so the cache
            // stays right.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Worked size: two readings of 69 bytes each add 1 tag, 1 length and 69 bytes apiece,
            // 142 in total.
            for (int i = 0; i < values_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, values_.get(i));
            }
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(2, getMetadata());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static SensorPacket parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static SensorPacket parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Rejects the packet if any reading fails its own completeness check; metadata never
         * causes a rejection.
         */
        public static SensorPacket parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static SensorPacket parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SensorPacket parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static SensorPacket parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed packet, allowing packets to be sent back to back on a stream;
         * null at clean end of stream.
         */
        public static SensorPacket parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SensorPacket parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SensorPacket parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static SensorPacket parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The returned builder copies the default packet before its first change.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Merging the prototype appends its readings to the builder's empty list and copies its
         * metadata.
         */
        public static Builder newBuilder(SensorPacket prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Package for all data send in a single packet
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SensorPacket, Builder>
                implements
                SensorPacketOrBuilder {
            // Construct using com.galvodor.galvodor.Sensor.SensorPacket.newBuilder()
            private Builder() {
                // Starts from DEFAULT_INSTANCE, whose list is the shared empty one.
                super(DEFAULT_INSTANCE);
            }


            /**
             * repeated SensorValue values = 1;
             */
            @Override
            public List<SensorValue> getValuesList() {
                // Wrapped as unmodifiable so callers cannot change the list without copyOnWrite,
                // which would otherwise alter a packet already built.
                return Collections.unmodifiableList(
                        instance.getValuesList());
            }
            /**
             * repeated SensorValue values = 1;
             */
            @Override
            public int getValuesCount() {
                // Counts readings on the builder's current instance without copying.
                return instance.getValuesCount();
            }/**
             * repeated SensorValue values = 1;
             */
            @Override
            public SensorValue getValues(int index) {
                // Returns the reading at index; readings are immutable messages, so editing one
                // needs its own builder.
                return instance.getValues(index);
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder setValues(
                    int index, SensorValue value) {
                // Copies the packet, then the list if needed, before replacing the element.
                copyOnWrite();
                instance.setValues(index, value);
                return this;
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder setValues(
                    int index, SensorValue.Builder builderForValue) {
                copyOnWrite();
                instance.setValues(index, builderForValue);
                return this;
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder addValues(SensorValue value) {
                // Appends a reading; typical use is one add per sample before a single build.
                copyOnWrite();
                instance.addValues(value);
                return this;
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder addValues(
                    int index, SensorValue value) {
                // Inserts at index on the builder's copy; index must be between 0 and the count
                // inclusive.
                copyOnWrite();
                instance.addValues(index, value);
                return this;
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder addValues(
                    SensorValue.Builder builderForValue) {
                copyOnWrite();
                instance.addValues(builderForValue);
                return this;
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder addValues(
                    int index, SensorValue.Builder builderForValue) {
                copyOnWrite();
                instance.addValues(index, builderForValue);
                return this;
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder addAllValues(
                    Iterable<? extends SensorValue> values) {
                // Adds all elements in iteration order after copying.
                copyOnWrite();
                instance.addAllValues(values);
                return this;
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder clearValues() {
                // Resets to the shared empty list on the builder's copy.
                copyOnWrite();
                instance.clearValues();
                return this;
            }
            /**
             * repeated SensorValue values = 1;
             */
            public Builder removeValues(int index) {
                // Copy, then remove; an invalid index throws.
                copyOnWrite();
                instance.removeValues(index);
                return this;
            }

            /**
             * Optional field MetaData metadata = 2;
             */
            @Override
            public boolean hasMetadata() {
                return instance.hasMetadata();
            }
            /**
             * Optional field MetaData metadata = 2;
             */
            @Override
            public MetaData getMetadata() {
                return instance.getMetadata();
            }
            /**
             * Optional field MetaData metadata = 2;
             */
            public Builder setMetadata(MetaData value) {
                // Stores metadata on the copy; null throws NullPointerException.
                copyOnWrite();
                instance.setMetadata(value);
                return this;
            }
            /**
             * Optional field MetaData metadata = 2;
             */
            public Builder setMetadata(
                    MetaData.Builder builderForValue) {
                copyOnWrite();
                instance.setMetadata(builderForValue);
                return this;
            }
            /**
             * Optional field MetaData metadata = 2;
             */
            public Builder mergeMetadata(MetaData value) {
                // Merges into existing metadata field by field, or sets it when absent.
                copyOnWrite();
                instance.mergeMetadata(value);
                return this;
            }
            /**
             * Optional field MetaData metadata = 2;
             */
            public Builder clearMetadata() {
                copyOnWrite();
                instance.clearMetadata();
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Same dispatch scheme; the repeated list adds list freezing and list merging.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SensorPacket();
                }
                case IS_INITIALIZED: {
                    // Uses the cached answer when one exists.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Walks every reading in order and stops at the first incomplete one; an empty
                    // list passes, and metadata is not checked.
                    for (int i = 0; i < getValuesCount(); i++) {
                        if (!getValues(i).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the list so a built packet's list cannot be modified through
                    // getValuesList.
                    values_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SensorPacket other = (SensorPacket) arg1;
                    // With the merge visitor, other's readings are appended after this packet's; a
                    // list of two merged with a list of three gives five.
                    values_= visitor.visitList(values_, other.values_);
                    metadata_ = visitor.visitMessage(metadata_, other.metadata_);
                    // Only the merge visitor ORs presence bits, here just the metadata bit.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops until readTag returns 0 or an end-group tag appears.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited; each occurrence is one
                                // reading.
                                case 10: {
                                    // The list may be the shared empty one or frozen, so it is
                                    // copied before the first add.
                                    if (!values_.isModifiable()) {
                                        values_ =
                                                GeneratedMessageLite.mutableCopy(values_);
                                    }
                                    // Appends in wire order, so readings come back in the order
                                    // they were written; each reading's required fields are not
                                    // enforced until the packet's own completeness check.
                                    values_.add(
                                            input.readMessage(SensorValue.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited; a second metadata entry is
                                // merged into the first.
                                case 18: {
                                    MetaData.Builder subBuilder = null;
                                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                        subBuilder = metadata_.toBuilder();
                                    }
                                    metadata_ = input.readMessage(MetaData.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(metadata_);
                                        metadata_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000001;
                                    break;
                                }
                                default: {
                                    // Unknown tags are kept and written again; false marks an
                                    // end-group tag.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Attaches the partly filled packet, including readings already added,
                            // and wraps the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A stream error becomes a parse exception with the same message text.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through and returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The volatile field plus the locked recheck give one shared parser.
                    if (PARSER == null) {    synchronized (SensorPacket.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<SensorPacket>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * -1 until a memoized completeness check runs.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Only bit 0x01 is used, for metadata.
         */
        private int bitField0_;
        private static final SensorPacket DEFAULT_INSTANCE;
        static {
            // Frozen empty packet; makeImmutable also freezes its list through MAKE_IMMUTABLE.
            DEFAULT_INSTANCE = new SensorPacket();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SensorPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SensorPacket> PARSER;

        public static com.google.protobuf.Parser<SensorPacket> parser() {
            // Creates the shared packet parser on first use via GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Read-only view shared by SensorPacket and its Builder.
     */
    public interface SensorPacketOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * repeated SensorValue values = 1;
         */
        List<SensorValue>
        getValuesList();
        /**
         * repeated SensorValue values = 1;
         */
        SensorValue getValues(int index);
        /**
         * repeated SensorValue values = 1;
         */
        int getValuesCount();

        /**
         * Optional field MetaData metadata = 2;
         */
        boolean hasMetadata();
        /**
         * Optional field MetaData metadata = 2;
         */
        MetaData getMetadata();
    }
    /**
     * Holds an optional UTF-8 name and an optional int32 sampling rate; it has no required fields,
     * so every instance passes IS_INITIALIZED.
     */
    public static final class MetaData extends
            GeneratedMessageLite<
                    MetaData,
                    MetaData.Builder> implements
            MetaDataOrBuilder {
        /**
         * name_ is given a non-null String here, so getName never returns null, even before any
         * set.
         */
        private MetaData() {
            name_ = "";
        }

        /**
         * Optional string name = 1;
         */
        public static final int NAME_FIELD_NUMBER = 1;
        /**
         * Stored as a Java String; bytes are produced on demand for the wire.
         */
        private String name_;
        /**
         * Optional string name = 1;
         */
        public boolean hasName() {
            // Presence bit 0x01 separates a set name from the initial value.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Optional string name = 1;
         */
        public String getName() {
            return name_;
        }
        /**
         * Optional string name = 1;
         */
        public ByteString
        getNameBytes() {
            // Encodes the String to UTF-8 on every call and returns a new ByteString each time.
            return ByteString.copyFromUtf8(name_);
        }
        /**
         * Optional string name = 1;
         */
        private void setName(
                String value) {
            // Null rejected; clearName is the way to unset.
            if (value == null) { throw new NullPointerException(); }
            bitField0_ |= 0x00000001;
            name_ = value;
        }
        /**
         * Optional string name = 1;
         */
        private void clearName() {
            // Drops the bit and takes the default instance's name, so a cleared name matches a
            // fresh one.
            bitField0_ = (bitField0_ & ~0x00000001);
            name_ = getDefaultInstance().getName();
        }
        /**
         * Optional string name = 1;
         */
        private void setNameBytes(
                ByteString value) {
            // Null rejected; the bytes are decoded as UTF-8 into the stored String.
            if (value == null) { throw new NullPointerException(); }
            bitField0_ |= 0x00000001;
            name_ = value.toStringUtf8();
        }

        /**
         * Optional int32 sampling_rate = 2;
         */
        public static final int SAMPLING_RATE_FIELD_NUMBER = 2;
        /**
         * int32 with presence bit 0x02; default 0.
         */
        private int samplingRate_;
        /**
         * Optional int32 sampling_rate = 2;
         */
        public boolean hasSamplingRate() {
            // Tells an explicit 0 apart from an unset rate.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Optional int32 sampling_rate = 2;
         */
        public int getSamplingRate() {
            return samplingRate_;
        }
        /**
         * Optional int32 sampling_rate = 2;
         */
        private void setSamplingRate(int value) {
            // Marks the rate present even for 0, so it is written as field 2.
            bitField0_ |= 0x00000002;
            samplingRate_ = value;
        }
        /**
         * Optional int32 sampling_rate = 2;
         */
        private void clearSamplingRate() {
            // Clears bit 0x02 and the value, leaving field 2 out of output.
            bitField0_ = (bitField0_ & ~0x00000002);
            samplingRate_ = 0;
        }

        /**
         * Writes name then sampling rate, the field-number order, each only when present.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // writeString encodes name as UTF-8 with a varint byte length before it.
                output.writeString(1, getName());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, samplingRate_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Worked size: name of three ASCII characters adds 1 tag, 1 length and 3 bytes, 5 in
            // all; a rate of 100 adds 2, a rate of 200 adds 3.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, getName());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, samplingRate_);
            }
            // Unknown fields add their encoded length.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Never fails for missing fields, since MetaData has none required; only malformed bytes
         * throw.
         */
        public static MetaData parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MetaData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MetaData parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MetaData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MetaData parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MetaData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length then that many bytes; null at clean end of stream.
         */
        public static MetaData parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MetaData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MetaData parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MetaData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder starts from the frozen default and copies it before the first change.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the prototype's present name and rate into an empty MetaData.
         */
        public static Builder newBuilder(MetaData prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MetaData, Builder>
                implements
                MetaDataOrBuilder {
            // Construct using com.galvodor.galvodor.Sensor.MetaData.newBuilder()
            private Builder() {
                // Starts from DEFAULT_INSTANCE, copied on first change.
                super(DEFAULT_INSTANCE);
            }


            /**
             * Optional string name = 1;
             */
            public boolean hasName() {
                return instance.hasName();
            }
            /**
             * Optional string name = 1;
             */
            public String getName() {
                return instance.getName();
            }
            /**
             * Optional string name = 1;
             */
            public ByteString
            getNameBytes() {
                // Encodes the builder's current name to UTF-8 on each call.
                return instance.getNameBytes();
            }
            /**
             * Optional string name = 1;
             */
            public Builder setName(
                    String value) {
                // Copy, then set; null throws.
                copyOnWrite();
                instance.setName(value);
                return this;
            }
            /**
             * Optional string name = 1;
             */
            public Builder clearName() {
                // Copy, then restore the default name and drop the bit.
                copyOnWrite();
                instance.clearName();
                return this;
            }
            /**
             * Optional string name = 1;
             */
            public Builder setNameBytes(
                    ByteString value) {
                // Copy, then decode the bytes as UTF-8 and mark the name present.
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * Optional int32 sampling_rate = 2;
             */
            public boolean hasSamplingRate() {
                return instance.hasSamplingRate();
            }
            /**
             * Optional int32 sampling_rate = 2;
             */
            public int getSamplingRate() {
                return instance.getSamplingRate();
            }
            /**
             * Optional int32 sampling_rate = 2;
             */
            public Builder setSamplingRate(int value) {
                // Copy, then set the rate; any int is accepted, including negatives.
                copyOnWrite();
                instance.setSamplingRate(value);
                return this;
            }
            /**
             * Optional int32 sampling_rate = 2;
             */
            public Builder clearSamplingRate() {
                copyOnWrite();
                instance.clearSamplingRate();
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Smaller dispatch: no required fields, so no completeness cache is kept.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MetaData();
                }
                // Always answers true, returning a non-null marker, because no field is required.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // A String and an int need no freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MetaData other = (MetaData) arg1;
                    // With the merge visitor, a name present in other replaces this one; otherwise
                    // it is kept.
                    name_ = visitor.visitString(hasName(), name_, other.hasName(), other.name_);
                    samplingRate_ = visitor.visitInt(hasSamplingRate(), samplingRate_, other.hasSamplingRate(), other.samplingRate_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        // Only the merge visitor combines presence bits.
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops until end of input or an end-group tag.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Tag 10 is field 1, length-delimited, the encoding for strings.
                                case 10: {
                                    // The string is read before the bit is set, so a failed read
                                    // leaves name marked absent.
                                    String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    name_ = s;
                                    break;
                                }
                                // Tag 16 is field 2 with the varint wire type.
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    samplingRate_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // Unknown tags are kept for re-serialization; false ends the
                                    // loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wraps the failure with the partial MetaData attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A stream error becomes a parse exception with the same message text.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through and returns the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // One parser, created under the class lock on first request.
                    if (PARSER == null) {    synchronized (MetaData.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<MetaData>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Presence bits 0x01 for name and 0x02 for sampling rate.
         */
        private int bitField0_;
        private static final MetaData DEFAULT_INSTANCE;
        static {
            // Frozen default with the initial name and rate 0, neither marked present.
            DEFAULT_INSTANCE = new MetaData();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MetaData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<MetaData> PARSER;

        public static com.google.protobuf.Parser<MetaData> parser() {
            // Goes through GET_PARSER, creating the shared parser on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Lets callers read MetaData or its Builder through the same getters.
     */
    public interface MetaDataOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * Optional string name = 1;
         */
        boolean hasName();
        /**
         * Optional string name = 1;
         */
        String getName();
        /**
         * Optional string name = 1;
         */
        ByteString
        getNameBytes();

        /**
         * Optional int32 sampling_rate = 2;
         */
        boolean hasSamplingRate();
        /**
         * Optional int32 sampling_rate = 2;
         */
        int getSamplingRate();
    }
}
