/*
 * Holds typed references to the views of the dialog_rate_us layout. inflate or inflateWithRoot
 * inflates the layout and hands its root to bind, which looks up seven child views by ID and
 * throws if any of them is absent; the constructor then stores those views together with the root.
 * The root must be a ConstraintLayout, since bind casts it without a check.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelledex.gallery.R;

public final class DialogRateUsBinding {

    public final AppCompatImageView image;
    public final AppCompatButton laterButton;
    public final AppCompatImageView closeButton;
    public final AppCompatButton feedbackButton;
    public final AppCompatButton rateButton;
    public final ConstraintLayout rootView;
    public final AppCompatTextView messageText;
    public final AppCompatTextView titleText;

    public DialogRateUsBinding(ConstraintLayout constraintLayout, AppCompatImageView imageView,
                               AppCompatTextView textView, AppCompatTextView textView2, AppCompatButton button, AppCompatButton button2,
                               AppCompatButton button3, AppCompatImageView imageView2) {
        // Arguments map by position: the first image to image, the two text views to titleText and
        // messageText, the three buttons to feedback, later and rate, and the second image to
        // closeButton, which is the order bind passes them in.
        this.rootView = constraintLayout;
        this.image = imageView;
        this.titleText = textView;
        this.messageText = textView2;
        this.feedbackButton = button;
        this.laterButton = button2;
        this.rateButton = button3;
        this.closeButton = imageView2;
    }

    public static DialogRateUsBinding bind(View view) {
        // i always holds the ID of the lookup in progress, so the exception below names the first
        // missing view. For example, if btnLater is absent, i is R.id.btnLater when the chain
        // falls through.
        int i = R.id.appCompatImageView3;
        AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.appCompatImageView3);
        if (imageView != null) {
            i = R.id.appCompatTextView;
            AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.appCompatTextView);
            if (textView != null) {
                i = R.id.appCompatTextView2;
                AppCompatTextView textView2 = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.appCompatTextView2);
                if (textView2 != null) {
                    i = R.id.btnFeedBack;
                    AppCompatButton button = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.btnFeedBack);
                    if (button != null) {
                        i = R.id.btnLater;
                        AppCompatButton button2 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.btnLater);
                        if (button2 != null) {
                            i = R.id.btnRate5Star;
                            AppCompatButton button3 = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.btnRate5Star);
                            if (button3 != null) {
                                i = R.id.ivClose;
                                AppCompatImageView imageView2 = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.ivClose);
                                if (imageView2 != null) {
                                    return new DialogRateUsBinding((ConstraintLayout) view, imageView, textView, textView2, button, button2, button3, imageView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DialogRateUsBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflated root is not attached to any container.
        return inflateWithRoot(layoutInflater, null, false);
    }

    public static DialogRateUsBinding inflateWithRoot(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view by hand when asked, so bind
        // still receives the inflated root and not the parent; viewGroup must be non-null when
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.dialog_rate_us, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
