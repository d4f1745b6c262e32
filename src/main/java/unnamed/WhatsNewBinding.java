/*
 * Keeps the dialog's list and feedback button as public final fields and offers a static inflate
 * that builds the binding from layout dialog_whats_new.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

/**
 * Binding of layout dialog_whats_new: what's new dialog (GalleryActions, as WhatsNewBinding).
 * Holds the views; DialogWhatsNewBinding maps them.
 */
public abstract class WhatsNewBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final AppCompatButton feedbackButton;

    protected WhatsNewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, AppCompatButton feedbackButton) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.feedbackButton = feedbackButton;
    }

    public static WhatsNewBinding inflate(LayoutInflater inflater) {
        // Passes no parent, and the result is typed through the call's generic return, so this
        // layout must produce a WhatsNewBinding.
        return DataBinder.inflate(inflater, R.layout.dialog_whats_new, null, false);
    }
}
