// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.model;


public class Item {
  public final String text; public final int icon;
  public Item(String text, int icon) { this.text = text; this.icon = icon; }
  public String toString() { return text; }
}
