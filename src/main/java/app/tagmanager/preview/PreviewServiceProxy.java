/*
 * Client-side Binder proxy for ServiceProvider. getService writes its three arguments into a
 * parcel, passes it to zzk with code 1, and turns the strong binder read from the reply into a
 * zzhj through zzhi.zzb.
 */
package app.tagmanager.preview;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.gtm.zzas;
import com.google.android.gms.internal.gtm.zzau;
import com.google.android.gms.internal.gtm.zzhi;
import com.google.android.gms.internal.gtm.zzhj;

import wrapper.ObjectWrapper;

public final class PreviewServiceProxy extends zzas implements ServiceProvider {
    public PreviewServiceProxy(IBinder binder, String token) {
        super(binder, token);
    }

    @Override
    public final zzhj getService(ObjectWrapper context, PreviewOptions previewOptions, ProfileClickListener2 listener) throws RemoteException {
        // Parcels are read back in order, so the remote side must expect context, options, then
        // listener in this sequence.
        Parcel parcel = zza();
        zzau.zze(parcel, context);
        zzau.zze(parcel, previewOptions);
        zzau.zze(parcel, listener);
        Parcel parcel2 = zzk(1, parcel);
        zzhj service = zzhi.zzb(parcel2.readStrongBinder());
        // The reply is recycled once the binder has been read from it; the returned service no
        // longer needs the parcel.
        parcel2.recycle();
        return service;
    }
}
