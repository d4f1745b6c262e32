/*
 * Keeps direct references to the views of the activity_report layout, so the feedback screen can
 * read and wire them without repeated lookups. inflate builds the view tree with no parent, and
 * the private constructor then looks up each view once by id under the new root. getRoot hands
 * that root back to be set as the screen's content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.pelledex.gallery.R;
import com.pelledex.gallery.view.expandablelayout.ExpandableLayout;

/**
 * View binding of layout activity_report: the feedback form (ReportActivity).
 */
public final class ActivityReportBinding {

    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final LinearLayout mainView;
    public final RadioGroup reportTypeGroup;
    public final RadioButton typeIssue;
    public final TextInputEditText inputDescription;
    public final View deviceInfoHeader;
    public final ImageView expandArrow;
    public final ExpandableLayout deviceInfoLayout;
    public final TextView deviceInfoText;
    public final CheckBox attachLogs;
    public final Button submitButton;

    /**
     * Each lookup runs once here. findViewById returns null for an id missing from the inflated
     * tree, so a field can be null if the layout and these ids drift apart.
     */
    private ActivityReportBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.mainView = rootView.findViewById(R.id.mainView);
        this.reportTypeGroup = rootView.findViewById(R.id.reportTypeGroup);
        this.typeIssue = rootView.findViewById(R.id.typeIssue);
        this.inputDescription = rootView.findViewById(R.id.inputDescription);
        this.deviceInfoHeader = rootView.findViewById(R.id.deviceInfoHeader);
        this.expandArrow = rootView.findViewById(R.id.expandArrow);
        this.deviceInfoLayout = rootView.findViewById(R.id.deviceInfoLayout);
        this.deviceInfoText = rootView.findViewById(R.id.deviceInfoText);
        this.attachLogs = rootView.findViewById(R.id.attachLogs);
        this.submitButton = rootView.findViewById(R.id.submitButton);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the tree stays detached. The cast throws
        // ClassCastException if the layout's root element is not a CoordinatorLayout.
        return new ActivityReportBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_report, null, false));
    }
}
