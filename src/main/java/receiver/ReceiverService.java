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
            // A binder in the same process returns its local object, which skips parceling. Any
            // other binder is wrapped in a Proxy. The binder must be non-null.
            IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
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
                // Both parcels are taken from the pool and recycled in the finally block, even
                // when transact or readException throws.
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 marks that a Bundle follows. A null bundle throws on writeToParcel
                    // before any transaction.
                    parcel1.writeInt(1);
                    bundle.writeToParcel(parcel1, 0);
                    // Code 1 selects processBundle on the remote side. Flags 0 make the call wait
                    // for the reply.
                    if (!remote.transact(1, parcel1, parcel2, 0)) {
                        int code = Stub.TRANSACTION_code;
                    }
                    // Rethrows any exception the remote side wrote, before the int result is read.
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
