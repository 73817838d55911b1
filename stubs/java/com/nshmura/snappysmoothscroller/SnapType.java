/* Stand-in for snappysmoothscroller (com.nshmura.snappysmoothscroller.SnapType): where a smooth scroll leaves the
   target item. */
package com.nshmura.snappysmoothscroller;

public enum SnapType {
    VISIBLE, START, END
}
