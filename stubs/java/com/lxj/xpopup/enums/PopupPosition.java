// Stand-in for XPopup (com.github.li-xiaojun:XPopup): where an attached popup opens relative to its anchor; the library is not served here.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left,
    Right,
    Top,
    Bottom
}
