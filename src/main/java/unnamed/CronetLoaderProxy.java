/*
 * Client-side binder proxy with four remote calls. Each call builds a request parcel, runs a
 * transaction with a fixed code, and turns the strong binder in the reply into a WrappedRemote.
 * Every request writes the wrapper interface, then the module-name string, then call-specific
 * values, in an order the remote side must read the same way. The reply parcel is recycled after
 * the binder is read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CronetLoaderProxy extends BinderProxyBase {

	/**
	 * Uses transaction code 2 and writes only the wrapper, the name and the version.
	 */
	public WrappedRemote createCronetLoader(WrappedObject wrapper, int version) throws RemoteException {
		Parcel parcel;
		Parcel out;
		out = obtainData();
		ParcelHelper.writeStrongInterface(out, wrapper);
		out.writeString("com.google.android.gms.cronet_dynamite");
		out.writeInt(version);
		parcel = transactAndRead(out, 2);
		WrappedRemote remote = WrappedObject.fromBinder(parcel.readStrongBinder());
		parcel.recycle();
		return remote;
	}

	/**
	 * Has the same parcel layout as createCronetLoader but uses code 4.
	 */
	public WrappedRemote createCronetLoaderLegacy(WrappedObject wrapper, int version) throws RemoteException {
		Parcel parcel;
		Parcel out;
		out = obtainData();
		ParcelHelper.writeStrongInterface(out, wrapper);
		out.writeString("com.google.android.gms.cronet_dynamite");
		out.writeInt(version);
		parcel = transactAndRead(out, 4);
		WrappedRemote remote = WrappedObject.fromBinder(parcel.readStrongBinder());
		parcel.recycle();
		return remote;
	}

	/**
	 * Uses code 8 and appends the fallback interface after the version.
	 */
	public WrappedRemote createCronetLoaderWithFallback(WrappedObject wrapper, int version, WrappedObject fallback) throws RemoteException {
		Parcel parcel;
		Parcel out;
		out = obtainData();
		ParcelHelper.writeStrongInterface(out, wrapper);
		out.writeString("com.google.android.gms.cronet_dynamite");
		out.writeInt(version);
		ParcelHelper.writeStrongInterface(out, fallback);
		parcel = transactAndRead(out, 8);
		WrappedRemote remote = WrappedObject.fromBinder(parcel.readStrongBinder());
		parcel.recycle();
		return remote;
	}

	/**
	 * Uses code 7; the boolean goes out as int 1 or 0, followed by the timeout as a long.
	 */
	public WrappedRemote createCronetLoaderWithTimeout(WrappedObject wrapper, boolean enabled, long timeout) throws RemoteException {
		Parcel parcel;
		Parcel out;
		out = obtainData();
		ParcelHelper.writeStrongInterface(out, wrapper);
		out.writeString("com.google.android.gms.cronet_dynamite");
		out.writeInt(enabled ? 1 : 0);
		out.writeLong(timeout);
		parcel = transactAndRead(out, 7);
		WrappedRemote remote = WrappedObject.fromBinder(parcel.readStrongBinder());
		parcel.recycle();
		return remote;
	}

	public CronetLoaderProxy(IBinder binder, String descriptor, int code) {
		super(binder, descriptor, code);
	}
}
