/*
 * Defines a one-method Binder interface that hands a Bundle to a remote receiver service and gets
 * an int back. Stub.asInterface returns the local object when the binder lives in the same
 * process, and otherwise wraps it in Proxy. Proxy.processBundle writes the interface token, a
 * marker and the bundle into a parcel, makes a blocking transaction, rethrows any exception the
 * remote side reported and then reads the int result.
 */
package receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to the remote com.facebook.ppml.receiver.IReceiverService.
 */
public interface ReceiverService extends IInterface {

    int processBundle(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ReceiverService {

        public final static int TRANSACTION_code = 0;

        public static ReceiverService asInterface(IBinder binder) {
            IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            // queryLocalInterface returns an object only for a same-process binder registered
            // under this descriptor, so cross-process binders fall through to the proxy.
            if (localInterface != null && localInterface instanceof ReceiverService) {
                return (ReceiverService) localInterface;
            }
            return new Proxy(binder);
        }

        public final static class Proxy implements ReceiverService {

            public final IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override // receiver.ReceiverService
            public final int processBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 is written ahead of the bundle as the usual non-null marker for a
                    // parcelable argument.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    // The first call code selects processBundle on the remote side. Flags 0 make
                    // the call wait for the reply.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels come from a shared pool and are returned here even when the
                    // transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
