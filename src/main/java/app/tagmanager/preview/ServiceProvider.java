/*
 * Binder interface implemented by PreviewServiceProxy: getService sends a wrapped context,
 * PreviewOptions and a listener and returns a zzhj, throwing RemoteException on failure.
 */
package app.tagmanager.preview;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.gtm.zzhj;

import wrapper.ObjectWrapper;

public interface ServiceProvider extends IInterface {
    zzhj getService(ObjectWrapper context, PreviewOptions previewOptions, ProfileClickListener2 listener) throws RemoteException;
}
