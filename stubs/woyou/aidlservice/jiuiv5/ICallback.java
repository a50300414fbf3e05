/*
 * Stand-in for the Sunmi built-in printer's AIDL callback (woyou.aidlservice.jiuiv5, served only
 * on Sunmi devices): the printer service reports each call's result through it.
 */
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallback extends IInterface {

    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    /** The callback's local side; only onRunResult and onReturnString must be written. */
    abstract class Stub extends Binder implements ICallback {
        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
