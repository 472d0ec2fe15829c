/*
 * Binder interface for a preview service: initialize passes a wrapped context, PreviewOptions and
 * a listener, while preview and previewIntent deliver an Intent with wrapped objects. Every call
 * can throw RemoteException.
 */
package app.tagmanager.preview;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public interface PreviewService extends IInterface {
    void initialize(ObjectWrapper context, PreviewOptions previewOptions, ProfileClickListener2 listener) throws RemoteException;

    void preview(Intent intent, ObjectWrapper listener) throws RemoteException;

    void previewIntent(Intent intent, ObjectWrapper context, ObjectWrapper options, PreviewOptions previewOptions, ProfileClickListener2 listener) throws RemoteException;
}
