// Hand-written view binding for the agent map's group marker view (the generated class is missing): only its root is read.
package databinding;

import android.view.View;

public final class GroupMarkerBinding {
   public final View root;

   public GroupMarkerBinding(View root) {
      this.root = root;
   }
}
