/*
 * Declares an enum with no constants, so values() returns an empty array.
 */
package com.mivavan.settings.model;

public enum WidgetType
{
    ;
}
