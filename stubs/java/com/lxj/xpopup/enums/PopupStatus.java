// Stand-in for XPopup (com.github.li-xiaojun:XPopup): the show/dismiss state of a popup; the library is not served here.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show,
    Showing,
    Dismiss,
    Dismissing
}
