// Stand-in for androidx.viewbinding (androidx.databinding:viewbinding): the type generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
