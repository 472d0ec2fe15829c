// Stand-in for XPopup (com.github.li-xiaojun:XPopup): called when a row of a list popup is chosen; the library is not served here.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
