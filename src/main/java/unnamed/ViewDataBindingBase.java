/*
 * Holds the six views of one FAQ card as public final fields, so callers reach the question row,
 * expand icon, expandable answer and video button without looking them up by id. The protected
 * constructor hands the binding component, root and local field count to ViewDataBinding and then
 * stores each view as given, without null checks.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.pelledex.gallery.view.expandablelayout.ExpandableLayout;

/**
 * Binding of layout item_faq_help: one FAQ card with its question row, expandable answer and
 * video button. ExpandableItemBinding maps the views.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {

    public final AppCompatButton btnWV;
    public final TextView expandButton;
    public final LinearLayout expandClick;
    public final AppCompatImageView expandIcon;
    public final ExpandableLayout expandableLayout;
    public final TextView txtAnswer;

    protected ViewDataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppCompatButton btnWV, TextView expandButton, LinearLayout expandClick, AppCompatImageView expandIcon,
            ExpandableLayout expandableLayout, TextView txtAnswer) {
        // The superclass constructor has to run first, as Java requires, before any view field is
        // assigned.
        super(bindingComponent, root, localFieldCount);
        this.btnWV = btnWV;
        this.expandButton = expandButton;
        this.expandClick = expandClick;
        this.expandIcon = expandIcon;
        this.expandableLayout = expandableLayout;
        this.txtAnswer = txtAnswer;
    }
}
