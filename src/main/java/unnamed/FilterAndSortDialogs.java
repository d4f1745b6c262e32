/*
 * Extension functions that let a media fragment open two AlertDialogs. The filter dialog lists the
 * fragment's file-type filters as checkboxes, and on OK it writes the adapter's items back into
 * the fragment's filter list before reloading. The sort dialog preselects radio buttons from the
 * fragment's current sort flags. On OK it encodes the chosen field and direction as a new flag
 * value, saves it in the AppPrefs setting that matches the screen type, and reloads. Cancel does
 * nothing in either dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.gallery.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public abstract class FilterAndSortDialogs {
    /**
     * The dialog is shown before the list is filled. The RecyclerView is already attached to the
     * adapter, so the items set at the end appear once notifyDataSetChanged runs.
     */
    public static final void showFilterDialog(final BaseMediaFragment baseMediaFragment) {
        Intrinsics.checkNotNullParameter(baseMediaFragment, "<this>");
        final DialogFilterBinding binding = DialogFilterBinding.inflate(baseMediaFragment.getLayoutInflater(), null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        // The adapter sits in a Ref holder so the OK listener and the setup code below share the
        // same instance.
        final Ref.ObjectRef fastItemAdapter = new Ref.ObjectRef();
        fastItemAdapter.element = new ItemAdapter();
        // Working list of the fragment's filters, filled just before the adapter receives its
        // items.
        final ArrayList list = new ArrayList();
        binding.rvFilters.setLayoutManager(new LinearLayoutManager(baseMediaFragment.requireContext()));
        binding.rvFilters.setAdapter((RecyclerView.Adapter) fastItemAdapter.element);
        new AlertDialog.Builder(baseMediaFragment.requireContext()).setView((View)binding.getRoot()).setTitle((CharSequence)baseMediaFragment.getString(R.string.filter)).setPositiveButton((CharSequence)baseMediaFragment.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                // Copies each adapter position i into the fragment's filter list at the same
                // index. That list must be mutable and at least as long as the adapter, or set
                // throws.
                final int size = ((ItemAdapter)fastItemAdapter.element).getItemCount();
                int i = 0;
                while (i < size) {
                    ((List)baseMediaFragment.getFilters()).set(i, ((ItemAdapter)fastItemAdapter.element).getItem(i));
                    ++i;
                }
                // Reload runs only after every filter has been written, so it sees the updated
                // list.
                baseMediaFragment.reload();
            }
        }).setNegativeButton((CharSequence)baseMediaFragment.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
            }
        }).show();
        ((ItemAdapter)fastItemAdapter.element).addItemType(ItemTypeBindingKt.ItemTypeBinding(R.layout.item_dialog_filter, (Class)FileTypeFilter.class, (item, viewFinder, payloads) -> {
            final FileTypeFilter model = (FileTypeFilter)item;
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(viewFinder, "finder");
            Intrinsics.checkNotNullParameter(payloads, "payloads");
            final View view = viewFinder.find(R.id.cbName);
            Intrinsics.checkNotNullExpressionValue(view, "find(...)");
            final AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox)view;
            // The label drops every dot and is uppercased; for example, ".jpg" shows as "JPG".
            final String uppercase = StringsKt.replace(model.getExtension(), ".", "", false).toUpperCase();
            Intrinsics.checkNotNullExpressionValue(uppercase, "toUpperCase(...)");
            appCompatCheckBox.setText((CharSequence)uppercase);
            appCompatCheckBox.setChecked(model.isChecked());
            // Toggling writes straight into the bound model, so the adapter item already holds the
            // new state when OK copies it back.
            appCompatCheckBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CompoundButton.OnCheckedChangeListener() {
                public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                    Intrinsics.checkNotNullParameter(model, "model");
                    model.setChecked(isChecked);
                }
            });
            return Unit.INSTANCE;
        }));
        // The filters are added in their current order, so adapter positions match the indices
        // written back on OK.
        list.addAll(baseMediaFragment.getFilters());
        ((ItemAdapter)fastItemAdapter.element).setItems(list);
        ((ItemAdapter)fastItemAdapter.element).notifyDataSetChanged();
    }

    /**
     * Returns the dimension resource in pixels as a float, as Resources.getDimension does, with no
     * rounding.
     */
    public static final float getDimensionPx(final BaseFragment baseFragment, final int resId) {
        Intrinsics.checkNotNullParameter(baseFragment, "<this>");
        return baseFragment.getResources().getDimension(resId);
    }

    /**
     * The sort order is a bit set: one field bit (1 name, 2 modified, 4 size, 8 date taken, 16
     * type, 32 path) plus 0x400 for descending.
     */
    public static final void showSortDialog(final BaseMediaFragment baseMediaFragment) {
        Intrinsics.checkNotNullParameter(baseMediaFragment, "<this>");
        final DialogSortBinding binding = DialogSortBinding.inflate(baseMediaFragment.getLayoutInflater(), null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        new AlertDialog.Builder(baseMediaFragment.requireContext()).setView((View)binding.getRoot()).setTitle((CharSequence)baseMediaFragment.getString(R.string.sort)).setPositiveButton((CharSequence)baseMediaFragment.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                final int checkedRadioButtonId = binding.rgSort.getCheckedRadioButtonId();
                // Maps the checked radio button to one field bit. arb_name keeps the initial 1,
                // and any ID not tested here, such as the modified button, falls through to 2.
                int sortBy = 1;
                pickSortBy: {
                    if (checkedRadioButtonId != R.id.arb_datetaken) {
                        if (checkedRadioButtonId != R.id.arb_name) {
                            if (checkedRadioButtonId == R.id.arb_size) {
                                sortBy = 4;
                                break pickSortBy;
                            }
                            if (checkedRadioButtonId == R.id.arb_type) {
                                sortBy = 16;
                                break pickSortBy;
                            }
                            if (checkedRadioButtonId != R.id.arb_path) {
                                sortBy = 2;
                                break pickSortBy;
                            }
                            sortBy = 32;
                        }
                    }
                    else {
                        sortBy = 8;
                    }
                }
                // Descending adds bit 0x400 to the field bit; for example, size descending gives 4
                // | 0x400 = 0x404.
                int sortFlags = sortBy;
                if (binding.rgOrder.getCheckedRadioButtonId() == R.id.arb_descending) {
                    sortFlags |= 0x400;
                }
                // Only screen types 1, 2, 3, 15 and 16 store the order, each in its own
                // preference; other types save nothing but still reload.
                if (baseMediaFragment.getScreen().getType() == 1) {
                    AppPrefs.getInstance(baseMediaFragment.requireContext()).setMediaSortOrder(sortFlags);
                }
                else if (baseMediaFragment.getScreen().getType() == 2) {
                    AppPrefs.getInstance(baseMediaFragment.requireContext()).setVideoSortOrder(sortFlags);
                }
                else if (baseMediaFragment.getScreen().getType() == 3) {
                    AppPrefs.getInstance(baseMediaFragment.requireContext()).setAlbumSortOrder(sortFlags);
                }
                else if (baseMediaFragment.getScreen().getType() == 15) {
                    AppPrefs.getInstance(baseMediaFragment.requireContext()).setFavoriteSortOrder(sortFlags);
                }
                else if (baseMediaFragment.getScreen().getType() == 16) {
                    AppPrefs.getInstance(baseMediaFragment.requireContext()).setHiddenSortOrder(sortFlags);
                }
                baseMediaFragment.reload();
            }
        }).setNegativeButton((CharSequence)baseMediaFragment.getString(R.string.cancel), (DialogInterface.OnClickListener)new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
            }
        }).show();
        // Preselection tests the bits in a fixed order (name, type, size, date taken, modified,
        // path), so a value with several field bits selects the first match. A value with no field
        // bits selects name.
        final int currentOrder = baseMediaFragment.getSortOrder();
        CompoundButton compoundButton;
        if ((currentOrder & 0x1) != 0x0) {
            compoundButton = (CompoundButton)binding.arbName;
        }
        else if ((currentOrder & 0x10) != 0x0) {
            compoundButton = (CompoundButton)binding.arbType;
        }
        else if ((currentOrder & 0x4) != 0x0) {
            compoundButton = (CompoundButton)binding.arbSize;
        }
        else if ((currentOrder & 0x8) != 0x0) {
            compoundButton = (CompoundButton)binding.arbDatetaken;
        }
        else if ((currentOrder & 0x2) != 0x0) {
            compoundButton = binding.arbModified;
        }
        else if ((currentOrder & 0x20) != 0x0) {
            compoundButton = (CompoundButton)binding.arbPath;
        }
        else {
            compoundButton = (CompoundButton)binding.arbName;
        }
        Intrinsics.checkNotNull(compoundButton);
        compoundButton.setChecked(true);
        // Ascending is chosen unless 0x400 is set; for example, 0x404 checks size and descending.
        CompoundButton radioButton = binding.arbAscending;
        Intrinsics.checkNotNullExpressionValue(radioButton, "arbAscending");
        if ((currentOrder & 0x400) != 0x0) {
            radioButton = binding.arbDescending;
            Intrinsics.checkNotNullExpressionValue(radioButton, "arbDescending");
        }
        radioButton.setChecked(true);
    }
}
