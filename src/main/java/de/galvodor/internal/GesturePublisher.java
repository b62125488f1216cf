/*
 * Java side of a gesture publisher that is implemented in native code. It defines threshold
 * levels, single-bit gesture and option flags, a native factory and three abstract operations. The
 * nested CppProxy holds a native handle and passes it to a matching native method on every call.
 * Its destroyed flag ensures the native object is released at most once, whether by destroy or by
 * finalization. Use after release is caught only when assertions are enabled.
 */
package de.galvodor.internal;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public abstract class GesturePublisher {
	/**
	 * Levels run from strictest to none (0.9799 > 0.9523 > 0.8636 > 0.0). setGestureThreshold
	 * takes a float, so passing one of these double constants needs an explicit cast.
	 */
	public static final double THRESHOLD_ROBUST = 0.9799;

	public static final double THRESHOLD_BALANCED = 0.9523;

	public static final double THRESHOLD_SENSITIVE = 0.8636;

	public static final double THRESHOLD_NONE = 0.0;

	/**
	 * Each flag here and below is a distinct power of two, so any of them can be combined with
	 * bitwise OR without overlap.
	 */
	public static final int GARBAGE = 0x0001;

	public static final int ROTATE_RL = 0x0002;

	public static final int ROTATE_LR = 0x0004;

	public static final int ROTATE_R = 0x0008;

	public static final int ROTATE_L = 0x0010;

	public static final int CIRCLE_R = 0x0020;

	public static final int CIRCLE_L = 0x0040;

	public static final int SWIPE_R = 0x0080;

	public static final int SWIPE_L = 0x0100;

	public static final int WIRL_R = 0x0200;

	public static final int WIRL_L = 0x0400;

	public static final int TAP = 0x0800;

	public static final int DOUBLE_TAP = 0x1000;

	public static final int EARTOUCH_R = 0x2000;

	public static final int EARTOUCH_L = 0x4000;

	public static final int CHESTTOUCH = 0x8000;

	public static final int CHECK_MARK = 0x10000;

	public static final int X_MARK = 0x20000;

	public static final int SWIPE_UP = 0x40000;

	public static final int SWIPE_DOWN = 0x80000;

	public static final int AIR_WRITING = 0x2000000;

	public static final int STD8_GESTURES = 0x061e6;
	// A combination of all 12 gestures
	public static final int STD12_GESTURES =  0xf61e6;
	// A combination of all 15 gestures
	public static final int ALL15_GESTURES = 0xfffe;

	/**
	 * Sets every bit from ROTATE_RL (0x2) through SWIPE_DOWN (0x80000), so it covers the nineteen
	 * gestures but excludes GARBAGE and AIR_WRITING.
	 */
	public static final int ALL19_GESTURES = 0xffffe;

	/**
	 * VERBOSE, MOUSE_EVENTS and DEV_VERSION use bits above every gesture mask, so they can be ORed
	 * onto a mask without altering it.
	 */
	public static final int VERBOSE = 0x40000000;

	public static final int MOUSE_EVENTS = 0x1000000;

	public static final int DEV_VERSION = 0x4000000;

	/**
	 * Implemented natively and may return null, so callers must check the result.
	 */
	@CheckForNull
	public static native GesturePublisher create(@CheckForNull ResourceManager assets,
			@Nonnull String dataPath, @Nonnull String scope, @Nonnull String license, @Nonnull String logLevel,
			int options, boolean debug);

	/**
	 * Set the forwarding sensor data stream. Given sensorIn description is used for parsing upcoming sensor data.
	 * @param sensorIn A string describing the forwarded data.
	 */
	public abstract void setSensorStream(@Nonnull String sensorIn);


	public abstract void setGestureThreshold(float threshold);

	/**
	 * Close this publisher.
	 */
	public abstract void close();

	/**
	 * Forwards each abstract operation to native code, passing the handle it was built with.
	 */
	private static final class CppProxy extends GesturePublisher
	{
		private final long nativeRef;
		/**
		 * Shared by destroy and the assertions in the forwarding methods.
		 */
		private final AtomicBoolean destroyed = new AtomicBoolean(false);

		private CppProxy(long nativeRef)
		{
			// A zero handle cannot refer to a native object, so construction fails fast.
			if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
			this.nativeRef = nativeRef;
		}

		public void destroy()
		{
			// getAndSet reports the previous value atomically, so only the first caller sees false
			// and triggers nativeDestroy. A later call, including the one from finalize, does
			// nothing.
			boolean destroyed = this.destroyed.getAndSet(true);
			if (!destroyed) nativeDestroy(this.nativeRef);
		}
		@Override
		protected void finalize() throws Throwable
		{
			destroy();
			super.finalize();
		}

		@Override
		public void setSensorStream(String sensorIn)
		{
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_setSensorStream(this.nativeRef, sensorIn);
		}
		private native void native_setSensorStream(long _nativeRef, String sensorIn);

		@Override
		public void setGestureThreshold(float threshold)
		{
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_setGestureThreshold(this.nativeRef, threshold);
		}
		private native void native_setGestureThreshold(long _nativeRef, float threshold);

		@Override
		public void close()
		{
			// close does not set destroyed, so the native object is still released separately by
			// destroy or finalization.
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_close(this.nativeRef);
		}
		private native void native_close(long _nativeRef);

		private native void nativeDestroy(long _nativeRef);
	}
}
