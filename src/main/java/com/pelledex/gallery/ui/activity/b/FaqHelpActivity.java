/*
 * Shows a help screen of fixed question-and-answer entries as an accordion list in which at most
 * one answer is open at a time. onCreate inflates the layout through data binding and titles the
 * toolbar. onPostCreate runs after it, builds the FaqItem list in code, hands that list and the
 * RecyclerView to FaqAdapter, and wires the report button to ReportActivity. FaqAdapter keeps the
 * open row's position in selectedPosition. Each FaqViewHolder reads that value when it is bound
 * and writes it when tapped, so a recycled row comes back in the right open or closed state. A
 * per-row button, shown according to the entry's VideoLink, opens that entry's URL.
 */
package com.pelledex.gallery.ui.activity.b;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;
import com.pelledex.gallery.view.expandablelayout.ExpandableLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityFaqHelpBinding;
import unnamed.ActivityUtils;
import unnamed.BaseActivity3;
import unnamed.DataBindingUtil;
import unnamed.FaqAnswer;
import unnamed.FaqItem;
import unnamed.ToolbarBinding;
import unnamed.VideoLink;
import unnamed.ViewDataBinding;
import unnamed.ViewUtils;

public final class FaqHelpActivity extends BaseActivity3 {
    /**
     * Set in onCreate and read through getBinding; onPostCreate relies on it already being set.
     */
    public ActivityFaqHelpBinding binding;

    /**
     * Click handler for the report button registered in onPostCreate; it opens ReportActivity
     * through the base class.
     */
    public static final void openReportActivity(FaqHelpActivity faqHelpActivity, View view) {
        Intrinsics.checkNotNullParameter(faqHelpActivity, "this$0");
        faqHelpActivity.openActivity(ReportActivity.class);
    }

    /**
     * Returns the binding stored by onCreate; calling it earlier throws
     * UninitializedPropertyAccessException from Intrinsics, so the trailing return null is never
     * reached.
     */
    public final ActivityFaqHelpBinding getBinding() {
        ActivityFaqHelpBinding activityFaqHelpBinding = this.binding;
        if (activityFaqHelpBinding != null) {
            return activityFaqHelpBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(ActivityFaqHelpBinding activityFaqHelpBinding) {
        Intrinsics.checkNotNullParameter(activityFaqHelpBinding, "<set-?>");
        this.binding = activityFaqHelpBinding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_faq_help and attaches it as the content view in one call; the cast
        // below depends on that layout generating ActivityFaqHelpBinding.
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_faq_help);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(...)");
        setBinding((ActivityFaqHelpBinding) viewDataBinding);
        ToolbarBinding toolbarLayout = getBinding().toolbarLayout;
        // When toolbarLayout is null, setupToolbar still gets the title but receives a null
        // toolbar.
        setupToolbar(toolbarLayout != null ? toolbarLayout.toolbar : null, getString(R.string.faq_help));
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The layout animation is set before the adapter is attached, so the rows slide in from
        // the bottom on their first layout.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        getBinding().recyclerView.setLayoutAnimation(controller);
        ArrayList arrayList = new ArrayList();
        // The first answer joins two alternative procedures with an "or" separator into one text,
        // which shows in the single answer view of that row.
        String createAlbumAnswer = new StringBuilder()
                .append("1) Goto album tab\n2) Click on add fab icon on bottom right side\n3) Select the folder path that you want to store album\n4) Enter the album name that you want\n5) Press Ok")
                .append("\n\nor\n\n")
                .append("1) Select Photo/Video \n2) Click Move/Copy option on top bar option menu\n3) Click add button on bottom side\n4) Enter the album name\n5) Press Ok")
                .toString();
        // List order is display order, because each row's adapter position indexes straight into
        // this list.
        arrayList.add(new FaqItem("How to create new album?", new FaqAnswer(createAlbumAnswer), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to move photos/video to other album?", new FaqAnswer("1) Select Photo/Video \n2) Click Move Option on top bar option menu\n3) Select Album/Folder where want to move media"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to copy photos/video to other album?", new FaqAnswer("1) Select Photo/Video \n2) Click Copy Option on top bar option menu\n3) Select Album/Folder where want to copy media"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to change app theme?", new FaqAnswer("1) Open Side Drawer\n2) Click on Setting item\n3) Click on Theme item\n4) Select theme color"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to secure or hide photo/video?", new FaqAnswer("1) Select Photo/Video \n2) Click \"Move To Media Vault\" Option on option menu\n3) Photo/Video will be move to secure valut in gallery"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to access secure or hide photo/video?", new FaqAnswer("1) Open Side Drawer\n2) Click on Media vault item"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to lock Gallery?", new FaqAnswer("1) Open Side Drawer\n2) Click on Setting item\n3) Click on Security item\n4) Click Pin/Pattern item\n5) Set Password and Confirm Password\n"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("Can i restore deleted media?", new FaqAnswer("If they was really deleted then you can't restore. However, you have enable Recycle Bin option in setting then you can find media in Recycle Bin.\n\n1) Open Side Drawer\n2) Click on Recycle Bin item\n"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("I have set password on app start, but i forgot then how to recover?", new FaqAnswer("1) Uninstall app and reinstall app from play store\n\nor\n2) Goto app system setting and select \"Clear Data\".\n\nboth method reset app settings."), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("I not want to show album/folder in gallery, What to do?", new FaqAnswer("1) Goto setting\n2) Select \"Manage excluded folders\" option\n3) Click add button\n4) Select the folder/album path that not want to show in gallery\n\nNote:- It will not delete this folder but it not show any media of this folder in gallery\n"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to stop showing status saver icon", new FaqAnswer("1) Goto setting\n2) Disable \"Status Saver\" option\n"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to delete permanently media? or \nHow to diable Recycle Bin?", new FaqAnswer("1) Goto setting\n2) Disable \"Recycle Bin\" option\n\nIt will remove \"Recycle Bin\" option in side menu and not ask to move to recyclebin in delete dialog."), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to scan storage for new media?", new FaqAnswer("1) Goto setting\n2) click \"Scan Storage \" option\n\nIt will scan all folder and add media to gallery if media was not in gallery."), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to rename the album?", new FaqAnswer("1) Open album tab\n2) Click on Album that want to rename\n3) Album media screen open. Click on option menu\n4) Select \"Rename Album\" option\n5) Enter new name of Album and press ok\n"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to change album cover image?", new FaqAnswer("1) Open album tab\n2) Click on Album that want to set new cover\n3) Long press on image that want to set cover\n4) Click on option menu and select \"Set Album Cover\" option\n This option show only when one image was selected"), new VideoLink(false, "PXYFwItlo90")));
        arrayList.add(new FaqItem("How to change album list view type?", new FaqAnswer("1) Open album tab\n2) Click on option menu and select \"View\" option\n3) Select any of this \"List View\", \"Grid View\", or \"Parallax View\""), new VideoLink(false, "PXYFwItlo90")));
        RecyclerView adapterRecyclerView = getBinding().recyclerView;
        Intrinsics.checkNotNullExpressionValue(adapterRecyclerView, "recyclerView");
        // The adapter gets the RecyclerView so that a tap can find the holder of the currently
        // open row and collapse it; recyclerView and adapterRecyclerView both come from the same
        // binding field.
        recyclerView.setAdapter(new FaqAdapter(this, adapterRecyclerView, arrayList));
        getBinding().reportButton.setOnClickListener(view -> openReportActivity(this, view));
    }

    /**
     * Accordion adapter: selectedPosition holds the one expanded row, or NO_SELECTION when every
     * row is collapsed, and it is the only state that rows read to restore themselves.
     */
    public static final class FaqAdapter extends RecyclerView.Adapter {
        public static final FaqAdapterCompanion Companion = new FaqAdapterCompanion(null);
        public static final int NO_SELECTION = -1;
        /**
         * Used only to open a row's video URL.
         */
        public final BaseActivity3 activity;
        public ArrayList itemList;
        /**
         * Lets a tapped row look up the holder of the previously open row.
         */
        public final RecyclerView recyclerView;
        public int selectedPosition;

        public final class FaqViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {
            public final TextView answerText;
            public final AppCompatButton btnWebview;
            public final TextView expandButton;
            public final LinearLayout expandClick;
            public final ExpandableLayout expandableLayout;
            public final AppCompatImageView expandIcon;
            /**
             * Elapsed-realtime time of this row's last accepted header tap; each holder keeps its
             * own value, so the 500 ms guard applies per row and not across rows.
             */
            public long lastClickTime;

            public FaqViewHolder(View view) {
                super(view);
                View expandableView = view.findViewById(R.id.expandable_layout);
                Intrinsics.checkNotNullExpressionValue(expandableView, "findViewById(...)");
                ExpandableLayout expandableLayout = (ExpandableLayout) expandableView;
                this.expandableLayout = expandableLayout;
                View expandButtonView = view.findViewById(R.id.expand_button);
                Intrinsics.checkNotNullExpressionValue(expandButtonView, "findViewById(...)");
                this.expandButton = (TextView) expandButtonView;
                View expandIconView = view.findViewById(R.id.expand_icon);
                Intrinsics.checkNotNullExpressionValue(expandIconView, "findViewById(...)");
                this.expandIcon = (AppCompatImageView) expandIconView;
                View expandClickView = view.findViewById(R.id.expand_click);
                Intrinsics.checkNotNullExpressionValue(expandClickView, "findViewById(...)");
                LinearLayout linearLayout = (LinearLayout) expandClickView;
                this.expandClick = linearLayout;
                View answerView = view.findViewById(R.id.txt_answer);
                Intrinsics.checkNotNullExpressionValue(answerView, "findViewById(...)");
                this.answerText = (TextView) answerView;
                View videoButtonView = view.findViewById(R.id.btnWV);
                Intrinsics.checkNotNullExpressionValue(videoButtonView, "findViewById(...)");
                AppCompatButton appCompatButton = (AppCompatButton) videoButtonView;
                this.btnWebview = appCompatButton;
                // The overshoot interpolator makes the expand and collapse animations run slightly
                // past their end before they settle.
                expandableLayout.setInterpolator(new OvershootInterpolator());
                expandableLayout.setOnExpansionUpdateListener(this);
                // Both the header container and the video button route to onClick, which tells
                // them apart by view id.
                linearLayout.setOnClickListener(this);
                appCompatButton.setOnClickListener(this);
            }

            /**
             * Restores the row from adapter state without animation: it is expanded exactly when
             * its position equals selectedPosition, and the icon and title selected states are set
             * to match. Because recycled holders are rebound, this is what keeps an open row open
             * after it scrolls away and back.
             */
            public final void bind() {
                // Reads the holder's own adapter position instead of the position argument that
                // bindItem receives.
                int position = getAdapterPosition();
                boolean expanded = position == FaqAdapter.this.selectedPosition;
                Object obj = FaqAdapter.this.getItemList().get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                FaqItem faqItem = (FaqItem) obj;
                this.expandButton.setText(faqItem.getTitle());
                this.answerText.setText(faqItem.getAnswer().getText());
                this.expandIcon.setSelected(expanded);
                this.expandButton.setSelected(expanded);
                // Passing false skips the animation, so a rebound row jumps straight to its state.
                this.expandableLayout.setExpanded(expanded, false);
                // The video button's visibility follows the entry's VideoLink.
                ViewUtils.setVisible(this.btnWebview, faqItem.getVideo().isVisible());
            }

            @Override
            public void onExpansionUpdate(float fraction, int state) {
                new StringBuilder().append("State: ").append(state);
            }

            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                if (view.getId() == R.id.btnWV) {
                    Object obj = FaqAdapter.this.getItemList().get(getAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                    ActivityUtils.openUrl(FaqAdapter.this.activity, ((FaqItem) obj).getVideo().getUrl());
                    return;
                }
                // Ignore taps that follow each other within 500 ms
                long now = SystemClock.elapsedRealtime();
                if (now - this.lastClickTime < 500) {
                    return;
                }
                // The time is recorded only for accepted taps, so every tap is measured from the
                // last accepted one and not from the last rejected one.
                this.lastClickTime = now;
                // Collapse the item that is expanded right now
                RecyclerView.ViewHolder previousHolder = FaqAdapter.this.getRecyclerView().findViewHolderForAdapterPosition(FaqAdapter.this.selectedPosition);
                // findViewHolderForAdapterPosition returns null when the open row is off screen or
                // nothing is open (NO_SELECTION); such a row needs no animation, because bind
                // restores it from selectedPosition.
                if (previousHolder != null && (previousHolder instanceof FaqViewHolder)) {
                    FaqViewHolder faqViewHolder = (FaqViewHolder) previousHolder;
                    faqViewHolder.expandIcon.setSelected(false);
                    faqViewHolder.expandButton.setSelected(false);
                    faqViewHolder.expandableLayout.collapse();
                }
                int position = getAdapterPosition();
                // A tap on the open row has just collapsed it as the previous holder above, so
                // only the selection is cleared.
                if (position == FaqAdapter.this.selectedPosition) {
                    FaqAdapter.this.selectedPosition = FaqAdapter.NO_SELECTION;
                    return;
                }
                // The selected states give the icon and title their open look before the expand
                // animation starts.
                this.expandIcon.setSelected(true);
                this.expandButton.setSelected(true);
                this.expandableLayout.expand();
                // Recorded after expanding, so the next header tap anywhere collapses this row
                // first.
                FaqAdapter.this.selectedPosition = position;
            }
        }

        public FaqAdapter(BaseActivity3 baseActivity3, RecyclerView recyclerView, ArrayList arrayList) {
            Intrinsics.checkNotNullParameter(baseActivity3, "activity");
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(arrayList, "itemList");
            this.activity = baseActivity3;
            this.recyclerView = recyclerView;
            this.itemList = arrayList;
            // Starts with no selection, so every row binds collapsed.
            this.selectedPosition = NO_SELECTION;
        }

        public final ArrayList getItemList() {
            return this.itemList;
        }

        public final RecyclerView getRecyclerView() {
            return this.recyclerView;
        }

        @Override
        public int getItemCount() {
            return this.itemList.size();
        }

        /**
         * The position argument is unused; bind reads the adapter position itself.
         */
        public void bindItem(FaqViewHolder faqViewHolder, int position) {
            Intrinsics.checkNotNullParameter(faqViewHolder, "holder");
            faqViewHolder.bind();
        }

        @Override
        public FaqViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // The parent is passed so the layout params resolve, while attachToRoot is false
            // because RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_faq_help, viewGroup, false);
            Intrinsics.checkNotNull(itemView);
            return new FaqViewHolder(itemView);
        }

        public static final class FaqAdapterCompanion {
            public FaqAdapterCompanion() {
            }

            public FaqAdapterCompanion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates FaqViewHolder.
            bindItem((FaqViewHolder) holder, position);
        }
    }
}
