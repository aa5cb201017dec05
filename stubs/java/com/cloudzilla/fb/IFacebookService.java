// Stand-in for the Cloudzilla Facebook service's binder interface: not the vendor's code.
package com.cloudzilla.fb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IFacebookService extends IInterface {
	int isOnFacebook(int apiVersion) throws RemoteException;

	String ui(String params) throws RemoteException;

	/** Base of a service in this process: asInterface gives back the service itself. */
	public static abstract class Stub extends Binder implements IFacebookService {
		private static final String DESCRIPTOR = "com.cloudzilla.fb.IFacebookService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IFacebookService asInterface(IBinder binder) {
			return binder == null ? null : (IFacebookService) binder.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
