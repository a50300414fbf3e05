/*
 * Stand-in for the Sunmi built-in thermal printer (a service on the device): it lays the text on
 * a paper roll that is kept, so whoever has it (a test, the host) can read what was printed.
 */
package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

public class SunmiPrinter extends IWoyouService.Stub {

    private final StringBuilder paper = new StringBuilder();
    private int alignment;

    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException {
        paper.append(text);
        done(callback);
    }

    @Override
    public synchronized void setAlignment(int alignment, ICallback callback) throws RemoteException {
        if (alignment < 0 || alignment > 2) {
            if (callback != null) {
                callback.onRaiseException(-1, "alignment " + alignment);
            }
            return;
        }
        this.alignment = alignment;
        done(callback);
    }

    @Override
    public synchronized void lineWrap(int n, ICallback callback) throws RemoteException {
        for (int i = 0; i < n; i++) {
            paper.append('\n');
        }
        done(callback);
    }

    private static void done(ICallback callback) throws RemoteException {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    /** Everything printed so far. */
    public synchronized String printed() {
        return paper.toString();
    }

    public synchronized int alignment() {
        return alignment;
    }
}
