/*
 * Enumerates widget sizes with numeric IDs 0 to 4 and maps a stored ID back to a size.
 */
package com.mivavan.quicksettings.model;

public enum WidgetSize {
    _1x1(0), _2x1(1), _3x1(2), _4x1(3), _1x4(4),;

    public int ID;

    private WidgetSize(int id) {
        this.ID = id;
    }

    /**
     * Unknown IDs fall back to _1x1. For example, 3 gives _4x1, while 9 gives _1x1.
     */
    public static WidgetSize genWidgetSize(int id) {
        WidgetSize size = _1x1;
        switch (id) {
        case 0:
            size = _1x1;
            break;
        case 1:
            size = _2x1;
            break;
        case 2:
            size = _3x1;
            break;
        case 3:
            size = _4x1;
            break;
        case 4:
            size = _1x4;
            break;

        default:
            size = _1x1;
            break;
        }
        return size;
    }
}
