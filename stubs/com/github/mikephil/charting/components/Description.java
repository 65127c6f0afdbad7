// Stands in for MPAndroidChart's chart Description (only switched on or off here; it is not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
