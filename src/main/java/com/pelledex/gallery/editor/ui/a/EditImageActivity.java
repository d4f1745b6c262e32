/*
 * Hosts an image editor: it shows the picture at the end of a growing list of result URIs,
 * launches separate tool screens for adjust, filter, mosaic, sticker and crop, and lets the user
 * place, style and edit text overlays over the image. Each tool button fills pendingIntent and
 * requestCode and then starts the tool; an OK result appends the returned Uri, advances
 * currentIndex and reloads the image, and the canvas size is refreshed a second later. Saving
 * composites the current image with a snapshot of the overlay layout on a background task, or
 * copies the current image when the layout has no children. Back unwinds state in order: font
 * panel, then text mode, then a closing reveal animation.
 */
package com.pelledex.gallery.editor.ui.a;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.gallery.R;
import com.pelledex.gallery.lib.crop.CropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.TaskRunner;
import com.bumptech.glide.request.RequestListener;
import unnamed.FontItem;
import unnamed.FontAdapter;
import unnamed.BackgroundTask;
import unnamed.ColorPickListener;
import unnamed.ErrorLogger;
import unnamed.ColorPickerBuilder;
import unnamed.ColorPicker;
import unnamed.SizeConverter;
import com.bumptech.glide.request.target.Target;
import unnamed.ActivityUtils;
import unnamed.TextArtData;
import unnamed.TextArtView;
import androidx.core.content.ContextCompat;
import unnamed.AppPrefs;
import unnamed.BaseActivity;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ThemeHelper;
import unnamed.TaskCallback;
import unnamed.SizedTarget;
import unnamed.SaveProgressDialog;
import unnamed.ImageLoader;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.BindingUtils;
import com.bumptech.glide.load.DataSource;
import unnamed.MediaFileUtils;
import unnamed.ActivityEditimageBinding;

public class EditImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult; ADJUST is shared by the adjust, filter and
	 * mosaic tools, since all three return a new image the same way.
	 */
	private static final int ADJUST = 101;
	private static final int STICKERS = 102;
	private static final int CROP = 103;


	public ActivityEditimageBinding binding;

	/**
	 * Index of the most recent editing result in the list
	 * of {@link Uri URIs}
	 */
	public int currentIndex = 0;
	/**
	 * Edit history: imageUris.get(0) is the launch Uri and each accepted tool result is appended,
	 * so with the shown code currentIndex always equals size() - 1 and every tool works on the
	 * newest result.
	 */
	public List imageUris = new ArrayList<>();

	/**
	 * Uri of the original image being loaded
	 */
	public Uri imageUri;


	/**
	 * True from the start of loadImage until the image is ready; tool buttons and Save return
	 * early while it is set.
	 */
	public boolean imageLoading;
	public Intent launchIntent;

	/**
	 * Set by Text and cleared by onBackPressed; while true the toolbar button reads "Done" and
	 * Save only leaves text mode.
	 */
	public boolean textMode = false;

	/**
	 * pendingIntent and requestCode must both be set by a tool method before startEditor, because
	 * launchEditor reads these fields rather than taking arguments.
	 */
	public Intent pendingIntent;
	public int requestCode;
	/**
	 * Held in a field so the background save task can read the bitmap it must compress and then
	 * recycle.
	 */
	public Bitmap pendingBitmap;

	public void Adjust(View view) {
		if (imageLoading) {
			return;
		}

		// imageWidth stays 0 until updateCanvasSize has read the drawable at least once, so 0
		// means the canvas size is not known yet.
		if (imageWidth == 0) {
			updateCanvasSize();
			//We tried harder to update, so lets give this a last try...
			if (imageWidth == 0) {
				// If the first retry still leaves the width at 0, a second attempt is made but the
				// method returns either way, so the user has to tap the tool again once the size
				// is known.
				updateCanvasSize();
				return;
			}
		}
		// The current result and its intrinsic size go to the tool screen, which is expected to
		// hand back a new Uri through onActivityResult.
		pendingIntent = new Intent(EditImageActivity.this, AActivity.class);
		pendingIntent.setData((Uri) imageUris.get(currentIndex));
		pendingIntent.putExtra("WIDTH", imageWidth);
		pendingIntent.putExtra("HEIGHT", imageHeight);
		requestCode = ADJUST;
		startEditor();
	}

	public void Edit(View view) {

		if (imageLoading) {
			return;
		}

		if (imageWidth == 0) {
			updateCanvasSize();
			//We tried harder to update, so lets give this a last try...
			if (imageWidth == 0) {
				updateCanvasSize();
				return;
			}
		}

		pendingIntent = new Intent(EditImageActivity.this, CropActivity.class);
		// The crop screen gets the standard crop action and the current Uri, but no size extras,
		// unlike the other tools.
		pendingIntent.setAction("com.android.camera.action.CROP");
		pendingIntent.setData((Uri) imageUris.get(currentIndex));
		requestCode = CROP;
		startEditor();
	}

	public void Filter(View view) {

		if (imageLoading) {
			return;
		}

		if (imageWidth == 0) {
			updateCanvasSize();
			//We tried harder to update, so lets give this a last try...
			if (imageWidth == 0) {
				updateCanvasSize();
				return;
			}
		}

		pendingIntent = new Intent(EditImageActivity.this, FActivity.class);
		pendingIntent.setData((Uri) imageUris.get(currentIndex));
		pendingIntent.putExtra("WIDTH", imageWidth);
		pendingIntent.putExtra("HEIGHT", imageHeight);
		requestCode = ADJUST;
		startEditor();
	}

	public void Mosaic(View view) {

		if (imageLoading) {
			return;
		}
		if (imageWidth == 0) {
			updateCanvasSize();
			//We tried harder to update, so lets give this a last try...
			if (imageWidth == 0) {
				updateCanvasSize();
				return;
			}
		}

		pendingIntent = new Intent(EditImageActivity.this, MActivity.class);
		pendingIntent.setData((Uri) imageUris.get(currentIndex));
		pendingIntent.putExtra("WIDTH", imageWidth);
		pendingIntent.putExtra("HEIGHT", imageHeight);
		requestCode = ADJUST;
		startEditor();
	}

	public void Paint(View view) {
		if (imageLoading) {
			return;
		}
		if (imageWidth == 0) {
			updateCanvasSize();
			//We tried harder to update, so lets give this a last try...
			if (imageWidth == 0) {
				updateCanvasSize();
				return;
			}
		}

		// There is no paint screen to start: pendingIntent is not set here, so starting the
		// editor would launch a null intent (or the last tool again).

	}

	public void Sticker(View view) {
		if (imageLoading) {
			return;
		}
		if (imageWidth == 0) {
			updateCanvasSize();
			//We tried harder to update, so lets give this a last try...
			if (imageWidth == 0) {
				updateCanvasSize();
				return;
			}
		}

		pendingIntent = new Intent(EditImageActivity.this, SActivity.class);
		pendingIntent.setData((Uri) imageUris.get(currentIndex));
		pendingIntent.putExtra("WIDTH", imageWidth);
		pendingIntent.putExtra("HEIGHT", imageHeight);
		requestCode = STICKERS;
		startEditor();
	}

	public void Text(View view) {

		if (imageLoading) {
			return;
		}

		// Text mode only shows the text tools panel; text views are added separately when the
		// ivText control is clicked.
		textMode = true;
		binding.toolbar.updateSaveButton(true,"Done");
		binding.textTools.panel.setVisibility(View.VISIBLE);

		// Fades and slides the panel back to its resting position, the reverse of the animation
		// run when back leaves text mode.
		binding.textTools.panel.animate().alpha(1f).translationY(0f);
	}

	public void FontShadow(View view) {
	}

	public void FontColor(View view) {
		if (selectedTextArt != null) {
			// The picker starts from the selected text's current color; a toast is shown instead
			// when no text view is selected.
			ColorPickerBuilder.from(EditImageActivity.this).setTitle("Choose color").setInitialColor(selectedTextArt.getTextColor()).setColorRenderer(ColorPicker.WheelType.FLOWER).setDensity(12).setColorButton("ok", new ColorPickListener() {

				@Override
				public void onPicked(DialogInterface dialog, int selectedColor, Integer[] allColors) {
					// Reads the selection again when the color is picked, since taps on other text
					// views can change it while the dialog is open.
					final TextArtView textArt = selectedTextArt;
					if (textArt != null) {
						textArt.textView.setTextColor(selectedColor);
					}
				}
			}).setButton("cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).build().show();
		} else {
			ActivityUtils.showToast(this, "Please Select Text To Apply Font..", 0);
		}
	}

	public void Fonts(View view) {
		if (imageLoading) {
			return;
		}

		// togglePanel returns true only when it shows the panel, so the font grid is rebuilt each
		// time the panel opens and not when it closes.
		if (togglePanel(findViewById(R.id.rlFonts))) {
			setupFontGrid();
		}

	}

	/**
	 * Hides the font panel when it is fully opaque and the requested sub-panel is visible;
	 * otherwise hides all sub-panels, shows the requested one, fades the shade in and brings the
	 * font panel up if it was fully transparent.
	 */
	public boolean togglePanel(View panel) {
		if (binding.fontPanel.getAlpha()  == 1 && panel.getVisibility() == View.VISIBLE) {
			binding.fontPanel.animate().alpha(0f).translationY(binding.fontPanel.getHeight());

			return false;
		} else {
			hideFontPanels();
			panel.setVisibility(View.VISIBLE);
			binding.panelShade.animate().alpha(1f);

			if (binding.fontPanel.getAlpha() == 0) {
				binding.fontPanel.animate().alpha(1f).translationY(0f);
			}
			return true;
		}
	}

	/**
	 * Hides every font sub-panel and fades the shade; callers then make the one they need visible
	 * again.
	 */
	public final void hideFontPanels() {
		binding.panelShade.animate().alpha(0f);
		findViewById(R.id.rlFontStyle).setVisibility(View.GONE);
		findViewById(R.id.rlFontColor).setVisibility(View.GONE);
		findViewById(R.id.rlFonts).setVisibility(View.GONE);
	}
	
	public FontAdapter fontAdapter;

	public void setupFontGrid() {

		// Each entry carries an index, a name, a font path, a preview image name and a flag; the
		// click handler picks the loading route from isAsset().
		final List fonts = new ArrayList<FontItem>();
		fonts.add(new FontItem(0, "cookiemonster", "fonts/CookieMonster.ttf", "cookiemonster.jpg", true));
		fonts.add(new FontItem(1, "DiamondsPearls", "fonts/DiamondsPearls.ttf", "diamondspearls.jpg", true));
		fonts.add(new FontItem(2, "Kulminoituva", "fonts/Kulminoituva.ttf", "kulminoituva.jpg", true));
		fonts.add(new FontItem(3, "LilyScript", "fonts/LilyScript.ttf", "lily-script-one.jpg", true));
		fonts.add(new FontItem(4, "PinkClouds", "fonts/PinkClouds.ttf", "pinkclouds.jpg", true));
		fonts.add(new FontItem(5, "SeaSideResortNF", "fonts/SeaSideResortNF.ttf", "seasideresort.jpg", true));

		GridView gridView = findViewById(R.id.gridFontView);
		fontAdapter = new FontAdapter(this, fonts);
		gridView.setAdapter(fontAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

				// position indexes the same list handed to the adapter, so the clicked cell maps
				// straight to its font.
				FontItem stickerFont = (FontItem) fonts.get(position);

				if (selectedTextArt != null) {
					if (stickerFont.isAsset()) {
						try {
							// A font file that fails to load is logged and the text keeps its
							// current typeface.
							Typeface fontTypeface = Typeface.createFromAsset(EditImageActivity.this.getAssets(), stickerFont.getPath());
							selectedTextArt.textView.setTypeface(fontTypeface);
							selectedTextArt.textView.invalidate();
						} catch (Exception e) {
							ErrorLogger.Companion.log(e,false);
						}

					} else {

						// The substring starts at the last "/" and keeps it, so "dir/x.ttf" yields
						// "/x.ttf", looked up under the app's files directory in data/font; a
						// missing file is skipped silently.
						String fileNameAdd = stickerFont.getPath().substring(
								stickerFont.getPath().lastIndexOf("/"));
						File file = new File(EditImageActivity.this.getFilesDir(),
											 "data/font/" + fileNameAdd);
						if (file.exists()) {
							Typeface fontTypeface = Typeface.createFromFile(file);
							selectedTextArt.textView.setTypeface(fontTypeface);
							selectedTextArt.textView.invalidate();
						}
					}
				} else {
					ActivityUtils.showToast(activityContext, "Please Select Text To Apply Font..", 0);
				}
			}

		});
	}

	/**
	 * Built by updateCanvasSize from the image size and passed to every new TextArtView; it stays
	 * null until that method succeeds once.
	 */
	public SizeConverter viewport;

	public void updateCanvasSize() {
		// Skips the work when the activity is no longer alive, since the delayed call from
		// loadImage can arrive after the screen closes.
		if (!isAlive()) return;
		try {
			// Intrinsic size is the decoded drawable's own size; if no drawable is set yet the
			// resulting exception is caught below and the old width and height are kept.
			imageWidth = binding.imageView.getDrawable().getIntrinsicWidth();
			imageHeight = binding.imageView.getDrawable().getIntrinsicHeight();

            // Fixing layout size
			binding.workLayout.getLayoutParams().width = imageWidth;
			// Sizing the overlay layout to the image keeps text positions in the same coordinates
			// as the picture being saved.
			binding.workLayout.getLayoutParams().height = imageHeight;


			// Bringing text to front
			for (int i = 0; i < binding.workLayout.getChildCount(); i++) {
				// Text views are raised above other children after the resize so they stay on top.
				if (binding.workLayout.getChildAt(i) instanceof TextArtView) {
					((TextArtView) binding.workLayout.getChildAt(i)).container.bringToFront();
				}
			}
			int[] size = new int[2];
			// The assignments inside the array initializer run before create is called, so both
			// arrays hold the same values; a 1200x800 drawable gives {1200, 800} twice.
			viewport = SizeConverter.create(this, size, new int[]{size[0] = imageWidth, size[1] = imageHeight});
		} catch (Exception e) {
			ErrorLogger.Companion.log(e,false);
		}
	}

	/**
	 * Both sizes come only from updateCanvasSize and are sent to the tool screens as the WIDTH and
	 * HEIGHT extras.
	 */
	public int imageWidth = 0;
	public int imageHeight = 0;
	public final void loadImage() {
		// Cleared only in the ready callback below, so the tools and Save stay blocked until a
		// load has succeeded.
		imageLoading = true;

		ImageLoader.with(this)
				.load((Uri) imageUris.get(currentIndex))
				.addListener(new RequestListener() {

					@Override
					public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
						return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
					}

					public boolean onDrawableReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
						// Both branches refresh the canvas size after one second; only the first
						// image, at index 0, also makes the reveal view visible.
						imageLoading = false;

						// Update the canvas size after a delay
						if (currentIndex == 0) {

							binding.revealView.setVisibility(View.VISIBLE);
							getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									updateCanvasSize();
								}
							}, 1000);
						} else {
							getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									updateCanvasSize();
								}
							}, 1000);
						}
						// Returning false lets Glide go on to place the drawable into the image
						// view itself.
						return false;
					}

					@Override
					public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
						if (exception != null) {
							ErrorLogger.Companion.log(exception, false);
						}
						// A failed load is only logged and false still lets Glide handle the error
						// on its target.
						return false;
					}


				})
				.applyDefaultOptions()
				.into(binding.imageView);
	}



	public final void launchEditor() {
		startActivityForResult(pendingIntent, requestCode);
	}

	/**
	 * Always reports true; the result is not used by any of the tool methods.
	 */
	public final boolean startEditor() {
		launchEditor();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActivity();
		// setupActivity runs before the binding is set; every later step uses the binding, so this
		// must come first among them.
		binding = BindingUtils.setContentView(this, R.layout.activity_editimage);

		binding.toolbar.setTitle(getString(R.string.app_name));
		binding.toolbar.setOnSaveVisible(true);
		binding.toolbar.setOnSavePress(this);

		try {
			// Theme color failures are logged and the screen carries on with the layout's default
			// colors.
			ThemeHelper.applyThemeColor(this, binding.themedLayout, AppPrefs.getInstance(this).getThemeColor());
			ThemeHelper.applyThemeColor(this, binding.themedBar, AppPrefs.getInstance(this).getThemeColor());
		} catch (Exception e) {
			ErrorLogger.Companion.log(e, false);
		}

		ContextCompat.getDrawable(this, R.drawable.ic_close_24dp).setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
		c1().g();

		launchIntent = getIntent();
		// The launch Uri becomes the first history entry before loadImage, which reads
		// imageUris.get(currentIndex) with currentIndex at 0.
		this.imageUri = launchIntent.getData();
		imageUris.add(imageUri);
		loadImage();
		binding.toolbar.setOnBackPress(this);
		binding.toolbar.setOnSavePress(this);

		// Both directories are made to exist up front; the save paths call ensureDirectory again
		// before writing.
		ensureDirectory(workDirectory);
		ensureDirectory(saveDirectory);

		binding.workLayout.setOnClickListener(this);

		binding.panelShade.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed tool screens leave the history and the shown image unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			// ADJUST and STICKERS fall through to CROP, so all three handle their result the same
			// way.
			case ADJUST:
			case STICKERS:

			case CROP: {
				final Uri uri = data.getData();
				if (uri != null) {

					// Advancing the index before appending keeps currentIndex on the new last
					// element; a result with no Uri is ignored.
					currentIndex += 1;
					imageUris.add(uri);
					loadImage();
				}
				break;
			}
		}
	}


		@Override
		public void onBackPressed() {
		// Checks the font panel first, then text mode, then closes the screen, so each back press
		// undoes only the outermost state.
		if (binding.fontPanel.getAlpha() == 1) {
			binding.panelShade.animate().alpha(0f);
			binding.fontPanel.animate().alpha(0f).translationY(binding.fontPanel.getHeight()).setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					// The edit tools are shown as soon as the slide-down starts, not when it ends.
					binding.editTools.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// The panel becomes GONE only if it really reached alpha 0, so a show that
					// interrupts this animation keeps it visible.
					binding.fontPanel.setVisibility(binding.fontPanel.getAlpha() == 0 ? View.GONE : View.VISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator animator) {
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}

			});
		} else if (textMode) {
			// Every text view loses its controls, not just the selected one, so none is left with
			// edit handles after leaving text mode.
			for (int i = 0; i < binding.workLayout.getChildCount(); i++) {
				if (binding.workLayout.getChildAt(i) instanceof TextArtView) {
					try {
						((TextArtView) binding.workLayout.getChildAt(i)).hideControls();
					} catch (Exception e) {
						ErrorLogger.Companion.log(e,false);
					}
				}
			}

			binding.toolbar.updateSaveButton(true, "Save");
			if (selectedTextArt != null) {
				selectedTextArt.hideControls();
			}
			textMode = false;
			binding.textTools.panel.animate().alpha(0f).translationY(binding.textTools.panel.getHeight()).setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// As with the font panel, GONE is set only when the fade actually reached 0.
					if (binding.textTools.panel.getAlpha() == 0) {
						binding.textTools.panel.setVisibility(View.GONE);
					} else {
						binding.textTools.panel.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}
			});
		} else {
			try {
				binding.editTools.setVisibility(View.GONE);
				binding.revealView.setVisibility(View.VISIBLE);
				// Refreshing the size here keeps the layout matched to the image during the
				// closing animation.
				updateCanvasSize();
				// Build and start the animation
				Animator anim = ViewAnimationUtils.createCircularReveal(binding.revealView,
																		binding.revealView.getWidth() / 2,
																		binding.revealView.getHeight() / 2,
																		(float) Math.hypot(binding.revealView.getWidth(),
																						   binding.revealView.getHeight()),
																		0f);

				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.setDuration(700);
				anim.start();
				anim.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						// If the activity is already finishing, the second super.onBackPressed is
						// skipped.
						if (isFinishing()) {
							return;
						}
						binding.revealView.setVisibility(View.GONE);
						try {
							// Uses the superclass back handling so this method's own branches are
							// not run a second time.
							EditImageActivity.super.onBackPressed();
						} catch (Exception e) {
							ErrorLogger.Companion.log(e, false);
						}
					}

					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});
			} catch (Exception e) {
				ErrorLogger.Companion.log(e, false);
			}


		}
	}

	/**
	 * The text view that color, font and text edits apply to; null when nothing is selected, for
	 * example after a tap on the work area.
	 */
	public TextArtView selectedTextArt;
	public SaveProgressDialog progressDialog;
	/**
	 * Gives each new text view a distinct id, starting at 1, which onTap uses to tell whether the
	 * selection changed.
	 */
	public int stickerIdCounter = 0;
	public EditText textInput;

	/**
	 * Adds a new text view to the work layout and makes it the selection, hiding the handles of
	 * the previous one so only one shows controls.
	 */
	public final void addTextArt(TextArtData.TextArtEntity entity) {
		if (selectedTextArt != null) {
			selectedTextArt.hideControls();
		}

		// viewport may still be null here if the canvas size has never been read; the ivText click
		// tries updateCanvasSize first.
		selectedTextArt = new TextArtView(this, viewport);
		selectedTextArt.setTextArtEntity(entity);

		// Now render and show the view
		selectedTextArt.setId(++stickerIdCounter);
		binding.workLayout.addView(selectedTextArt);
		selectedTextArt.showControls();

		selectedTextArt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {
				selectedViewId = clicked.getId();
			}

		});

		selectedTextArt.setOnTextArtListener(new TextArtView.TextArtListener() {

			@Override
			public void onDelete(View textArt) {
			}

			@Override
			public void onTap(View textArt) {
				// When a different text view is tapped, the old selection's handles are hidden
				// before the tapped view becomes the selection.
				if (selectedTextArt != null && ((TextArtView) textArt).getId() != selectedTextArt.getId()) {
					selectedTextArt.hideControls();
				}
				selectedTextArt = (TextArtView) textArt;
			}

			@Override
			public void onEdit(View textArt, String text) {

				final AlertDialog.Builder builder = new AlertDialog.Builder(EditImageActivity.this);

				builder.setTitle("Sticker Text");

				// The input view only exists after show(), which is why textInput is looked up
				// after alert.show() below.
				builder.setView(R.layout.dialog_einput);
				builder.setPositiveButton("OK", (dialog, which) -> onTextConfirm(dialog, which));

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}

				});

				AlertDialog alert = builder.create();
				alert.show();

				textInput = (EditText) alert.findViewById(R.id.input);
				if (textInput != null) {
					textInput.getBackground()
							.mutate()
							.setColorFilter(getResources().getColor(R.color.colorAccent),
											PorterDuff.Mode.SRC_ATOP);
				}
				alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
				(alert.getButton(AlertDialog.BUTTON_POSITIVE)).setTextColor(getResources().getColor(R.color.colorAccent));
			}

			public final void onTextConfirm(DialogInterface dialog, int which) {

				// Empty input is ignored, and the text goes to the current selection at the moment
				// OK is pressed.
				if (textInput != null && textInput.getText().toString().length() > 0) {
					if (selectedTextArt != null) {
						selectedTextArt.textView.setText(textInput.getText()
								.toString());
					}
				}
			}
		});

		// Records the new view's id as the selected one, matching the counter just used for setId.
		selectedViewId = stickerIdCounter;

	}

	public int selectedViewId = 0;

	public final void saveBitmap(final Bitmap bitmap) {
		this.pendingBitmap = bitmap;
		TaskRunner.execute(this, new BackgroundTask() {

			@Override
			public File doInBackground(Object input) throws FileNotFoundException {
				// The timestamp in milliseconds gives each save a new name, such as
				// Gallery_<millis>.png inside saveDirectory.
				File file = new File(saveDirectory + "Gallery_" + System.currentTimeMillis() + ".png");
				FileOutputStream out = new FileOutputStream(file);
				try {
					// PNG is lossless, so the quality value of 100 has no effect on the output.
					pendingBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						ErrorLogger.Companion.log(e, false);
					}
				}
				// The bitmap is recycled after writing, so it must not be drawn or saved again by
				// the caller.
				pendingBitmap.recycle();
				return file;
			}

		}, new TaskCallback() {

			@Override
			public void onSuccess(Context context, Object data) {
				onResult(context, (File) data);
			}


			@Override
			public void onError(Context context, final Exception e) {
				ErrorLogger.Companion.log(e, false);
				// The error is logged even when the screen is gone, but the dialog and toast are
				// only touched while it is alive.
				if (!isAlive()) return;
				progressDialog.dismiss();
				ActivityUtils.showToast(EditImageActivity.this, "Failed to save image", 0);
			}

			public void onResult(Context context, File value) {
				if (!isAlive()) return;
				try {
					// Media scanning makes the new file visible to other apps; a failure is logged
					// and the result is not shown.
					MediaFileUtils.scanImageFile(context, value.getAbsolutePath());
					progressDialog.showResult(value.getAbsolutePath());
				} catch (Exception e) {
					ErrorLogger.Companion.log(e, false);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.ivclosetext) {
			binding.fontPanel.animate().alpha(0f).translationY(binding.fontPanel.getHeight());
			hideFontPanels();
		} else if (id == R.id.btnSave) {

			if (imageLoading) {
				return;
			}

			// In text mode the Save button reads "Done" and only leaves text mode through
			// onBackPressed without saving.
			if (textMode) {
				onBackPressed();
				return;
			}

			progressDialog = new SaveProgressDialog.Builder(this).setCancelable(false).setMessage("View Image").build();
			progressDialog.show();

			// Any child in the work layout sends the save down the composite path; with no
			// children the current result is copied as it is.
			if (binding.workLayout.getChildCount() > 0) {

				try {
					// Text handles are hidden first so the view snapshot taken below contains only
					// the text itself.
					for (int i = 0; i < binding.workLayout.getChildCount(); i++) {
						if (binding.workLayout.getChildAt(i) instanceof TextArtView) {
							((TextArtView) binding.workLayout.getChildAt(i)).hideControls();
						}
					}

					ImageLoader.with(this)
							.asBitmap()
							.loadUri((Uri) imageUris.get(currentIndex))
							.intoTarget(new SizedTarget() {
								@Override
								public void onResourceReady(Object resource, Transition transition) {
									onBitmapReady((Bitmap) resource, transition);
								}

								public void onBitmapReady(Bitmap resource, Transition transition) {
									ensureDirectory(saveDirectory);
									// Draws a snapshot of the work layout over the full image
									// bitmap and saves the result in the background.
									saveBitmap(overlayBitmap(resource, getBitmapFromView(binding.workLayout)));
								}

							});
				} catch (Exception e) {
					ErrorLogger.Companion.log(e, false);
				}
			} else {
				TaskRunner.execute(EditImageActivity.this, new BackgroundTask() {
					@Override
					public String doInBackground(Object input) {
						// The copy uses the same naming scheme as the composite save; null
						// returned on failure is turned into the failure toast in onResult.
						String path = saveDirectory + "Gallery_" + System.currentTimeMillis() + ".png";
						try {

							ensureDirectory(saveDirectory);
							// The Uri (a file, or the media provider's item that Adjust returns)
							// is read through the content resolver. On failure the error is
							// logged and no path is returned.
							copyFile((Uri) imageUris.get(currentIndex), new File(path));
						} catch (IOException e) {
							ErrorLogger.Companion.log(e, false);
							return null;
						}
						return path;
					}

				}, new TaskCallback() {

					@Override
					public void onSuccess(Context context, Object data) {
						onResult(context, (String) data);
					}

					@Override
					public void onError(Context context, Exception e) {
						ErrorLogger.Companion.log(e, false);
						progressDialog.dismiss();
						ActivityUtils.showToast(EditImageActivity.this, "Failed to save image", 0);
					}

					public void onResult(Context context, String result) {
						// A null path means the copy threw, so the dialog is closed and the
						// failure toast shown instead of a result.
						if (result == null) {
							progressDialog.dismiss();
							ActivityUtils.showToast(EditImageActivity.this, "Failed to save image", 0);
							return;
						}
						try {
							MediaFileUtils.scanImageFile(context, result);
						} catch (Exception e) {
							ErrorLogger.Companion.log(e, false);
						}
						progressDialog.showResult(result);

					}
				});
			}
		} else if (id == R.id.ivText) {
			try {
				// Tries to read the canvas size first so the new text view gets a viewport instead
				// of null.
				if (viewport == null) updateCanvasSize();
				addTextArt(TextArtData.createEntity("font.ttf"));
			} catch (Exception e) {
				ErrorLogger.Companion.log(e, false);
			}
		} else if (id == R.id.rl_work) {
			// A tap on the rl_work view clears the selection, so color and font changes are
			// refused until another text view is tapped.
			if (selectedTextArt != null) {
				selectedTextArt.hideControls();
				selectedTextArt = null;
			}
		}
	}


}
