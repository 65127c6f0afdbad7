// Stands in for MPAndroidChart's chart Legend (only switched on or off here; it is not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
