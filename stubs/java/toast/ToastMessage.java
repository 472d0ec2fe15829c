// Stand-in for the toast library's parameters: the text of one toast and, optionally, its own style.
package toast;

import toaststyle.IToastStyle;

public class ToastMessage {
    public CharSequence text;
    public IToastStyle style;
}
