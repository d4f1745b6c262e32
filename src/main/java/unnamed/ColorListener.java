package unnamed;

/** Told of each colour chosen on the colour picker's wheel or sliders (ColorPickerBuilder.setListener). */
public interface ColorListener {
    void onColorSelected(int color);
}
