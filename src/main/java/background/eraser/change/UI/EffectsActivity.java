/*
 * Editing screen that takes the bitmap left in EraserActivity.erasedBitmap and lets the user
 * restyle it. The user can change the background of the final canvas, apply lookup-table colour
 * filters on a background task, and add emoji stickers and text overlays. The current image can be
 * sent to the Adjust screen and returned through onActivityResult. Finally the canvas is captured,
 * stored on the Application object and saved. baseBitmap and filteredBitmap are shared between
 * setBaseBitmap and each FilterTask, and activeSticker tracks which sticker is in edit state.
 * onCreate must find previewImage before setupGpuEffects runs, because setBaseBitmap draws into
 * it.
 */
package background.eraser.change.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import background.eraser.change.R;
import background.eraser.change.CommonDataUtils.EffectResources;
import background.eraser.change.CommonDataUtils.EmojiItem;
import background.eraser.change.CommonDataUtils.Eraser;
import background.eraser.change.CommonDataUtils.FontLoader;
import background.eraser.change.CommonDataUtils.ImageSaver;
import background.eraser.change.CommonDataUtils.SpacingItemDecoration;
import background.eraser.change.MyTouch.StickerTouchListener;
import background.eraser.change.dialog.TextEditDialog;
import background.eraser.change.picker.EffectAdapter;
import background.eraser.change.picker.EmojiAdapter;
import background.eraser.change.sticker.StickerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.colorwheel.picker.ColorSelectedListener;
import com.colorwheel.picker.ColorWheelView;
import com.colorwheel.picker.builder.ColorPickedListener;
import com.colorwheel.picker.builder.ColorWheelDialogBuilder;
import com.filter.core.manager.FilterManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as the click listener for the toolbar done button and the five bottom buttons, and as the
 * touch listener that pans, zooms and rotates previewImage.
 */
public class EffectsActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private Typeface robotoTypeface;
    private ImageView doneButton;
    /**
     * Set to the preview's current bitmap just before Adjust is started with request code 444;
     * being static, it outlives this instance.
     */
    public static Bitmap adjustSourceBitmap;
    private GPUImageLookupFilter gpuFilter;
    private GPUImage gpuImage;
    Bitmap pickedBitmap;
    private InterstitialAd interstitialAd;
    private StickerView activeSticker;
    private Uri emojiUri;
    private ArrayList<Bitmap> cachedBitmaps = null;
    private int textColor = -1;
    private RelativeLayout stickerEditLayout;
    private FrameLayout stickerLayer;
    LinearLayout fxEffectLayout;
    LinearLayout fxLightLayout;
    RelativeLayout finalCanvas;
    FilterManager filterManager;
    ProgressDialog progressDialog;
    LinearLayout bgOptionLayout;
    LinearLayout bgPatternLayout;
    /**
     * baseBitmap is the unfiltered source that every FilterTask starts from, so filters replace
     * each other instead of stacking; filteredBitmap holds the latest result.
     */
    private Bitmap baseBitmap, filteredBitmap;
    private RecyclerView gpuEffectList;
    private Activity hostActivity;
    Bitmap originalBitmap, backupBitmap = null;
    BitmapFactory.Options decodeOptions;
    private RelativeLayout finalLayout;
    int mode = 0;
    ImageView previewImage;
    int backgroundColor;
    int brushSize = 55;
    boolean isEmojiMode = false,
            isTouchDown = false,
            isPending = false,
            isLoaded = false,
            isAdjusted = false;
    float offsetX = 0.f, offsetY = 0.f, rotationAngle = 0.f, scaleFactor = 0.f;
    /**
     * imageMatrix is the cumulative transform shown on previewImage; savedMatrix is a snapshot
     * taken when a gesture starts, so each move is recomputed from the snapshot rather than
     * compounded.
     */
    private Matrix imageMatrix = new Matrix(), savedMatrix = new Matrix();
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private int touchMode = NONE;
    /**
     * startPoint is the first finger at ACTION_DOWN; midPoint is the zoom pivot; startDistance and
     * startAngle are the finger spacing and angle when the second finger lands.
     */
    private PointF startPoint = new PointF(), midPoint = new PointF();
    private float startDistance = 1f, startAngle = 0f, currentAngle = 0f;
    /**
     * Non-null only between a second finger going down and any finger going up; its presence is
     * what allows rotation during a move.
     */
    private float[] lastPointerCoords = null;
    /**
     * Parallel lists: entry i of lookupThumbPaths is the thumbnail for entry i of
     * lookupFilterPaths; loadLookupPaths fills both.
     */
    private ArrayList<String> lookupFilterPaths = new ArrayList<>(), lookupThumbPaths = new ArrayList<>();

    /**
     * Receives the two callbacks of TextEditDialog: onTextEntered opens a colour wheel and then
     * reopens the dialog with the chosen colour, and onTextStyled builds the overlay on the
     * canvas.
     */
    TextOptionListener textListener = new TextOptionListener() {
        // Builds a RelativeLayout holder with the TextView centred and a 30dp remove button
        // aligned right, then adds the holder to stickerLayer.
        public void onTextStyled(String text, String color, String font, String styles) {
            TextView textView = new TextView(hostActivity);
            textView.setText(text);
            System.out.println("Colcor..................................." + color);
            // Color.parseColor accepts only #RRGGBB, #AARRGGBB or a known colour name and throws
            // IllegalArgumentException otherwise; a null color becomes the string "null" here.
            textView.setTextColor(Color.parseColor("" + color));
            textView.setTextSize(30);

            // Font names are compared case-insensitively and are all distinct, so at most one
            // branch sets a typeface; an unmatched name leaves the TextView's default. "BLACKJAR"
            // gets the bold style, while "Black Jar" gets the plain one.
            if (font.equalsIgnoreCase("BLACKJAR"))
                textView.setTypeface(FontLoader.blackJar(hostActivity), Typeface.BOLD);
            if (font.equalsIgnoreCase("Black Jar"))
                textView.setTypeface(FontLoader.blackJar(hostActivity));
            if (font.equalsIgnoreCase("BLK CHCRY"))
                textView.setTypeface(FontLoader.blkChcry(hostActivity));
            if (font.equalsIgnoreCase("Constanb"))
                textView.setTypeface(FontLoader.constanb(hostActivity));
            if (font.equalsIgnoreCase("Sans serif"))
                textView.setTypeface(Typeface.SANS_SERIF);

            if (font.equalsIgnoreCase("Monospace"))
                textView.setTypeface(Typeface.MONOSPACE);
            if (font.equalsIgnoreCase("Serif"))
                textView.setTypeface(Typeface.SERIF);

            if (font.equalsIgnoreCase("Normal"))
                textView.setTypeface(Typeface.DEFAULT);

            if (font.equalsIgnoreCase("hemi_head"))
                textView.setTypeface(FontLoader.hemiHead(hostActivity));
            if (font.equalsIgnoreCase("hotpizza"))
                textView.setTypeface(FontLoader.hotPizza(hostActivity));
            if (font.equalsIgnoreCase("RINGM"))
                textView.setTypeface(FontLoader.ringm(hostActivity));
            if (font.equalsIgnoreCase("SFSportsNightNS"))
                textView.setTypeface(FontLoader.sfSportsNight(hostActivity));
            if (font.equalsIgnoreCase("ShindlerFont"))
                textView.setTypeface(FontLoader.shindlerFont(hostActivity));
            if (font.equalsIgnoreCase("Font Style1"))
                textView.setTypeface(FontLoader.fontStyle1(hostActivity));
            if (font.equalsIgnoreCase("Font Style2"))
                textView.setTypeface(FontLoader.fontStyle2(hostActivity));
            if (font.equalsIgnoreCase("Font Style3"))
                textView.setTypeface(FontLoader.fontStyle3(hostActivity));
            if (font.equalsIgnoreCase("Font Style4"))
                textView.setTypeface(FontLoader.fontStyle4(hostActivity));
            if (font.equalsIgnoreCase("Font Style5"))
                textView.setTypeface(FontLoader.fontStyle5(hostActivity));
            if (font.equalsIgnoreCase("Font Style6"))
                textView.setTypeface(FontLoader.fontStyle6(hostActivity));
            if (font.equalsIgnoreCase("Font Style7"))
                textView.setTypeface(FontLoader.fontStyle7(hostActivity));
            if (font.equalsIgnoreCase("Font Style8"))
                textView.setTypeface(FontLoader.fontStyle8(hostActivity));
            if (font.equalsIgnoreCase("Font Style9"))
                textView.setTypeface(FontLoader.fontStyle9(hostActivity));
            if (font.equalsIgnoreCase("Font Style10"))
                textView.setTypeface(FontLoader.fontStyle10(hostActivity));
            if (font.equalsIgnoreCase("Font Style11"))
                textView.setTypeface(FontLoader.fontStyle11(hostActivity));

            // the text, its remove button and the holder get ids derived from one random value
            Random r = new Random();
            int randomId = r.nextInt();
            if (randomId < 0) {
                // Subtracting twice the value negates it, so a negative id becomes positive: -7 -
                // (-14) = 7.
                randomId = randomId - (randomId * 2);
            }
            RelativeLayout layout = new RelativeLayout(hostActivity);
            RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(textParams);
            textView.setId(randomId - 2);
            layout.addView(textView);

            ImageView removeButton = new ImageView(hostActivity);
            removeButton.setImageResource(R.drawable.remove);
            removeButton.setId(randomId - 1);
            // Records the remove button's id.
            stickerIds.add(randomId - 1);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's id minus one is its remove button, which is shown again when
                    // the holder is tapped.
                    View view = findViewById(v.getId() - 1);
                    view.setVisibility(View.VISIBLE);
                }
            });
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The remove button's id plus one is its holder; the whole overlay is hidden
                    // with GONE but stays in the view tree.
                    finalLayout.findViewById(v.getId() + 1).setVisibility(View.GONE);
                }
            });

            // 30dp square for the remove button; both contexts share the same display density, so
            // width and height match.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(30, hostActivity), dpToPx(30, getApplicationContext()));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(removeButton, params);

            layout.setOnTouchListener(new StickerTouchListener());
            layout.setId(randomId);
            stickerLayer.addView(layout, holderParams);
        }

        // The colour listener leaves textColor unchanged. Only the positive button acts: it passes
        // the wheel's selected colour, the original text and the incoming colour string to a new
        // TextEditDialog.
        @Override
        public void onTextEntered(final String text, final String color) {
            // initialColor gets the field textColor, which starts at -1; as an ARGB int that is
            // 0xFFFFFFFF, opaque white. The colour listener leaves the field as it is, so picking
            // a colour does not change it.
            ColorWheelDialogBuilder.with(hostActivity)
                    .setTitle("Choose color")
                    .initialColor(textColor)
                    .wheelType(ColorWheelView.WheelType.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new ColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }

                    })
                    .setPositiveButton("ok", new ColorPickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // Reopening the dialog with textListener keeps the same listener
                            // driving the next step of the text flow.
                            TextEditDialog textDialog = new TextEditDialog(hostActivity, textListener, selectedColor, text, color);
                            textDialog.show();
                            if (allColors != null) {
                                StringBuilder sb = null;
                                for (Integer color : allColors) {
                                    if (color == null)
                                        continue;
                                    if (sb == null)
                                        sb = new StringBuilder("Color List:");
                                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }
                            }
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .showColorEdit(true)
                    .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
                    .build()
                    .show();

        }
    };
    ArrayList<EmojiItem> emojiItems = new ArrayList<EmojiItem>();
    private ArrayList<Integer> stickerIds = new ArrayList<Integer>();
    boolean hasStickers = false;

    /**
     * Returns null if the asset cannot be opened or read (the IOException is swallowed) or if
     * BitmapFactory cannot decode it. The stream is closed only when no exception occurs.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = context.getAssets().open(assetPath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {

        }
        return bitmap;
    }

    public interface TextOptionListener {
        public void onTextStyled(String text, String color, String font, String styles);

        public void onTextEntered(String text, String color);

    }

    /**
     * Applies one lookup filter off the UI thread and shows the result on previewImage. Index 0
     * means no filter and shows baseBitmap; index n from 1 upward uses lookupFilterPaths[n-1]. For
     * example, position 3 loads "lookupFliter/lookup2.png".
     */
    private class FilterTask extends AsyncTask<Void, Integer, Bitmap> {

        int filterIndex = 1;

        public FilterTask(int index) {
            this.filterIndex = index;
        }

        /**
         * If anything throws, filteredBitmap keeps its previous value, and that bitmap is shown
         * again.
         */
        protected Bitmap applyFilter(Void... params) {
            try {

                if (filterIndex == 0) {
                    filteredBitmap = baseBitmap;
                } else {
                    // gpuFilter and gpuImage are single instances shared by every task. The lookup
                    // table and the source image are set on them before each render.
                    gpuFilter.setBitmap(loadAssetBitmap(hostActivity, lookupFilterPaths.get(filterIndex - 1)));
                    gpuImage.setImage(baseBitmap);
                    gpuImage.setFilter(gpuFilter);
                    filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                }

            } catch (Exception e) {
                System.out.println("" + e.toString());
            }

            return filteredBitmap;
        }

        /**
         * A null result leaves the preview showing whatever it had.
         */
        protected void onFilterApplied(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                previewImage.setImageBitmap(result);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return applyFilter(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onFilterApplied(result);
        }
    }


    /**
     * Emoji asset loading starts first; its list is built later, on the UI thread, by
     * setupEmojiList. gpuFilter and gpuImage are created before setupGpuEffects, which only starts
     * filling the path lists. The filter list, and therefore any FilterTask, exists only after
     * that fill completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        hostActivity = this;

        loadEmojiAssets();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        TextView mTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        mTitle.setText("Crop Editor");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        robotoTypeface = Typeface.createFromAsset(hostActivity.getAssets(), "font/RobotoLight.ttf");
        mTitle.setTypeface(robotoTypeface);

        doneButton = (ImageView) toolbar.findViewById(R.id.imgDone);

        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(this);
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPurgeable = true;
        // The edited bitmap comes from a static field of EraserActivity rather than from the
        // Intent.
        originalBitmap = EraserActivity.erasedBitmap;
        backupBitmap = originalBitmap;
        previewImage = (ImageView) findViewById(R.id.imgSetBitmap);
        previewImage.setImageBitmap(originalBitmap);
        previewImage.setOnTouchListener(this);
        progressDialog = new ProgressDialog(this);
        fxEffectLayout = (LinearLayout) findViewById(R.id.ll_fx_effect);
        fxLightLayout = (LinearLayout) findViewById(R.id.ll_fx_light);

        bgOptionLayout = (LinearLayout) findViewById(R.id.ll_bg_option);
        bgPatternLayout = (LinearLayout) findViewById(R.id.ll_bg_pattern);
        finalCanvas = (RelativeLayout) findViewById(R.id.rl_final);
        stickerEditLayout = (RelativeLayout) findViewById(R.id.img_sticker_edit);
        // Clears the sticker container and the tracking list so a fresh screen starts with no
        // stickers.
        stickerEditLayout.removeAllViews();
        stickerViews.clear();
        stickerLayer = (FrameLayout) findViewById(R.id.fl_Sticker);
        // The background options strip starts open.
        findViewById(R.id.scroll_bg_options).setVisibility(View.VISIBLE);
        finalLayout = (RelativeLayout) findViewById(R.id.rl_final);

        findViewById(R.id.llButtonBackground).setOnClickListener(this);
        findViewById(R.id.llButtonEffect).setOnClickListener(this);
        findViewById(R.id.llButtonEmoji).setOnClickListener(this);
        findViewById(R.id.llButtonAdjust).setOnClickListener(this);
        findViewById(R.id.llButtonText).setOnClickListener(this);

        ((TextView) findViewById(R.id.tvPattern)).setTypeface(robotoTypeface);
        ((TextView) findViewById(R.id.tvEffect)).setTypeface(robotoTypeface);
        ((TextView) findViewById(R.id.tvEmojie)).setTypeface(robotoTypeface);
        ((TextView) findViewById(R.id.tvAdjust)).setTypeface(robotoTypeface);
        ((TextView) findViewById(R.id.tvText)).setTypeface(robotoTypeface);

        setupBackgroundPatterns();
        setupBackgroundColors();

        initGpuFilter();
        gpuFilter = new GPUImageLookupFilter();
        gpuImage = new GPUImage(hostActivity);
        setupGpuEffects();
    }

    @Override
    public void onClick(View v) {
        // Every branch first takes the active sticker out of edit state, then hides the panels of
        // the other tools. Background and Effect toggle their panel; Emoji always shows its own.
        switch (v.getId()) {
            case R.id.llButtonBackground:
                deselectSticker();
                findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
                findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);
                findViewById(R.id.llEmojie).setVisibility(View.GONE);
                findViewById(R.id.llGpuEffect).setVisibility(View.GONE);

                if (findViewById(R.id.scroll_bg_options).getVisibility() == View.GONE) {
                    findViewById(R.id.scroll_bg_options).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.scroll_bg_options).setVisibility(View.GONE);
                    // Closing the background options also closes the pattern strip that one of the
                    // options opens.
                    findViewById(R.id.scroll_bg_pattern).setVisibility(View.GONE);


                }

                break;
            case R.id.llButtonEmoji:
                deselectSticker();
                findViewById(R.id.scroll_bg_pattern).setVisibility(View.GONE);
                findViewById(R.id.scroll_bg_options).setVisibility(View.GONE);
                findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);

                findViewById(R.id.llGpuEffect).setVisibility(View.GONE);

                findViewById(R.id.llEmojie).setVisibility(View.VISIBLE);

                break;
            case R.id.llButtonEffect:
                deselectSticker();
                findViewById(R.id.scroll_bg_pattern).setVisibility(View.GONE);
                findViewById(R.id.scroll_bg_options).setVisibility(View.GONE);
                findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
                findViewById(R.id.llEmojie).setVisibility(View.GONE);

                if (findViewById(R.id.llGpuEffect).getVisibility() == View.GONE) {
                    findViewById(R.id.llGpuEffect).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.llGpuEffect).setVisibility(View.GONE);
                }
                // The effect scroll is shown on every tap, while only the GPU filter list inside
                // it toggles.
                findViewById(R.id.scroll_fx_effect).setVisibility(View.VISIBLE);


                break;

            case R.id.llButtonText:
                deselectSticker();
                // Opens the text dialog with empty text; its callbacks go to textListener.
                TextEditDialog textDialog = new TextEditDialog(hostActivity, "", textListener);
                textDialog.show();
                break;

            case R.id.llButtonAdjust:
                deselectSticker();
                // The cast assumes the preview holds a BitmapDrawable, which setImageBitmap
                // provides. Request code 444 selects the branch in onActivityResult that reads
                // Adjust.resultBitmap.
                adjustSourceBitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
                prepareInterstitialAd();
                startActivityForResult(new Intent(hostActivity, Adjust.class), 444);
                findViewById(R.id.llEmojie).setVisibility(View.GONE);
                findViewById(R.id.scroll_bg_pattern).setVisibility(View.GONE);
                findViewById(R.id.scroll_bg_options).setVisibility(View.GONE);
                findViewById(R.id.scroll_fx_light).setVisibility(View.GONE);
                findViewById(R.id.llGpuEffect).setVisibility(View.GONE);
                findViewById(R.id.scroll_fx_effect).setVisibility(View.GONE);


                break;
            case R.id.imgDone:

                deselectSticker();
                findViewById(R.id.scroll_bg_pattern).setVisibility(View.GONE);
                findViewById(R.id.scroll_bg_options).setVisibility(View.GONE);
                ((Eraser) getApplication()).finalBitmap = captureCanvas();
                ImageSaver.save(captureCanvas(), this);
                startActivity(new Intent(this, MyGallaryActivity.class));
                prepareInterstitialAd();
                break;
        }
    }

    /**
     * A null bitmap is ignored. Otherwise the unfiltered source is reset and the preview shows it;
     * the lookup path lists are then rebuilt, which in turn rebuilds the filter list.
     */
    private void setBaseBitmap(Bitmap base) {
        if (base != null) {
            baseBitmap = base;
            filteredBitmap = baseBitmap;
            previewImage.setImageBitmap(baseBitmap);
            loadLookupPaths();
        }
    }

    /**
     * Horizontal filter list; the adapter is attached later by setupFilterList, once the paths
     * exist.
     */
    private void setupGpuEffects() {
        gpuEffectList = (RecyclerView) findViewById(R.id.recyclerViewGpuEffect);
        LinearLayoutManager layoutManager = new LinearLayoutManager(EffectsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gpuEffectList.setLayoutManager(layoutManager);
        gpuEffectList.setItemAnimator(new DefaultItemAnimator());
        try {
            setBaseBitmap(originalBitmap);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * filterManager stays null if getInstance throws; the exception is only printed.
     */
    private void initGpuFilter() {

        try {
            filterManager = FilterManager.getInstance();
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Fills 21 thumbnail and 21 lookup asset paths on a worker thread. For example, i=5 gives
     * "lookupThumb/5.jpg" and "lookupFliter/lookup5.png". Both lists are cleared first, so
     * repeated calls do not duplicate entries.
     */
    private void loadLookupPaths() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    lookupThumbPaths.clear();
                    lookupFilterPaths.clear();
                    for (int i = 0; i < 21; i++) {
                        lookupThumbPaths.add("lookupThumb/" + i + ".jpg");
                        lookupFilterPaths.add("lookupFliter/lookup" + i + ".png");
                    }
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // onPostExecute runs on the UI thread, so the adapter can be attached to the
                // RecyclerView here.
                setupFilterList();
            }
        }.execute();
    }

    /**
     * Each tap starts a new FilterTask with the adapter position. Position 0 shows the unfiltered
     * image, and position p from 1 uses lookup table p-1.
     */
    private void setupFilterList() {
        EffectAdapter filterAdapter = new EffectAdapter(hostActivity, lookupThumbPaths);
        gpuEffectList.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new EffectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                new FilterTask(position).execute();
            }
        });
    }

    /**
     * Inflates one item per pattern resource and stores the index as the view's tag. A tap parses
     * the tag back, decodes that pattern and tiles it in both directions as the canvas background.
     */
    private void setupBackgroundPatterns() {
        bgPatternLayout.removeAllViewsInLayout();
        for (int i = 0; i < EffectResources.patternImages.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.scroll_layout_items, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());

                    Bitmap pattern = BitmapFactory.decodeResource(getResources(), EffectResources.patternImages[position]);
                    BitmapDrawable d = new BitmapDrawable(getResources(), pattern);
                    d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    // setBackground exists only from API 16, so older versions use the deprecated
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < 16)
                        finalCanvas.setBackgroundDrawable(d);
                    else
                        finalCanvas.setBackground(d);

                }
            });

            ((ImageView) view.findViewById(R.id.img_layout)).setImageResource(EffectResources.patternImages[i]);
            view.setTag(i);
            bgPatternLayout.addView(view);
        }
    }

    /**
     * One item per option icon, with the index in the tag. A tap hides the pattern strip and then
     * calls handleOption. For option 1 this means the strip is always found GONE, so handleOption
     * shows it.
     */
    private void setupBackgroundColors() {
        bgOptionLayout.removeAllViewsInLayout();
        for (int i = 0; i < EffectResources.optionIcons.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.scroll_layout_items, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    findViewById(R.id.scroll_bg_pattern).setVisibility(View.GONE);
                    handleOption(position);
                }
            });

            ((ImageView) view.findViewById(R.id.img_layout)).setImageResource(EffectResources.optionIcons[i]);
            view.setTag(i);
            bgOptionLayout.addView(view);
        }
    }

    /**
     * Lists the "emoji1" asset folder on a worker thread and makes one EmojiItem per file, with
     * path "emoji1/<name>". If listing throws, the list is left as it was and the adapter is still
     * built.
     */
    private void loadEmojiAssets() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String[] emojis = getAssets().list("emoji1");
                    emojiItems.clear();

                    for (String emoji : emojis) {
                        EmojiItem item = new EmojiItem();
                        item.path = "emoji1/" + emoji;
                        emojiItems.add(item);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                setupEmojiList();
            }
        }.execute();
    }

    private void setupEmojiList() {
        RecyclerView emojiList = (RecyclerView) findViewById(R.id.recyclerViewEmojie);
        LinearLayoutManager lm = new LinearLayoutManager(EffectsActivity.this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiList.setLayoutManager(lm);
        emojiList.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(
                        R.dimen.inline_padding))
        );
        emojiList.setPadding(getResources().getDimensionPixelSize(
                R.dimen.inline_padding) / 2, 0, getResources()
                .getDimensionPixelSize(R.dimen.inline_padding) / 2,
                0);
        EmojiAdapter emojiAdapter = new EmojiAdapter(hostActivity, emojiItems);
        emojiList.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener(new EmojiAdapter.EmojiClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                emojiUri = Uri.parse("file:///android_asset/" + emojiItems.get(position).path);
                Glide.with(getApplicationContext()).load(emojiUri).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> arg1) {
                        addSticker(resource);
                    }
                });
            }
        });
    }


    /**
     * The dialog starts from backgroundColor, which is 0 until the first OK. OK stores the choice
     * and paints the canvas with it; cancel changes nothing.
     */
    void showColorPicker(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, backgroundColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                backgroundColor = color;
                finalCanvas.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        dialog.show();
    }


    /**
     * Creates a fresh interstitial on each call and shows it as soon as it finishes loading. It is
     * called when Adjust is opened and when the image is saved.
     */
    public void prepareInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });

    }

    /**
     * Tracks the StickerViews currently in stickerEditLayout; addSticker appends and onRemoved
     * removes.
     */
    private ArrayList<View> stickerViews = new ArrayList<View>();

    /**
     * The drawing cache renders finalCanvas, including background, image and overlays. A bitmap is
     * made from it before the cache is destroyed.
     */
    public Bitmap captureCanvas() {
        finalCanvas.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(finalCanvas.getDrawingCache());
        finalCanvas.destroyDrawingCache();
        return bitmap;
    }

    public void deselectSticker() {
        if (activeSticker != null)
            activeSticker.setInEdit(false);
    }

    /**
     * Queries the DATA column of the picked image and returns the first row's value.
     * getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
     */
    public String getRealPathFromUri(Uri contentUri, Activity activity) {
        Cursor cursor = activity.managedQuery(contentUri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * i is the index in the background options strip. Option 0 opens the gallery with request code
     * 1, 1 toggles the pattern strip, 2 opens an opaque colour picker, and 3 clears to
     * transparent. Options 4 to 20 use backgroundImages[i-4]; for example, option 7 uses
     * backgroundImages[3]. Any other index does nothing.
     */
    protected void handleOption(int i) {
        switch (i) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), 1);


                break;
            case 1:
                if (findViewById(R.id.scroll_bg_pattern).getVisibility() == View.GONE) {
                    findViewById(R.id.scroll_bg_pattern).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.scroll_bg_pattern).setVisibility(View.GONE);
                }
                break;
            case 2:
                showColorPicker(false);
                break;
            case 3:
                finalCanvas.setBackground(null);
                finalCanvas.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                int p = i - 4;
                finalCanvas.setBackgroundResource(EffectResources.backgroundImages[p]);

                break;

        }
    }

    /**
     * Keeps at most one sticker in edit state: the previous one is switched off before the new one
     * is switched on. If stickerView is null, activeSticker becomes null and the exception is only
     * printed.
     */
    private void setActiveSticker(StickerView stickerView) {

        try {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            activeSticker = stickerView;
            stickerView.setInEdit(true);

        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Scales by densityDpi/160 and truncates; for example, 30dp at 480dpi gives 30 * 3 = 90 px.
     */
    private static int dpToPx(float dp, Context context) {
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * A null bitmap adds nothing. Otherwise the sticker fills stickerEditLayout, is tracked in
     * stickerViews and becomes the active sticker.
     */
    public void addSticker(Bitmap bmp) {
        if (bmp != null) {
            try {
                hasStickers = true;
                final StickerView sticker = new StickerView(this);
                sticker.setBitmap(bmp);
                sticker.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public void onRemoved() {
                        stickerViews.remove(sticker);

                        stickerEditLayout.removeView(sticker);
                    }

                    @Override
                    public void onSelected(StickerView view) {
                        // activeSticker was set by setActiveSticker when a sticker was added, so
                        // switching selection here turns the old one off before the tapped one.
                        activeSticker.setInEdit(false);
                        activeSticker = view;
                        hasStickers = true;
                        activeSticker.setInEdit(true);
                    }
                });

                RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                stickerEditLayout.addView(sticker, vlp);
                stickerViews.add(sticker);
                setActiveSticker(sticker);

            } catch (Exception e) {
                System.out.println("" + e.toString());
            }

        }
    }

    /**
     * Angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0. For example,
     * pointer 0 at (100,100) and pointer 1 at (0,0) give atan2(100,100) = 45.
     */
    private float pointerAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Average of the two pointers; for example, (0,0) and (200,100) give (100,50).
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Euclidean distance; for example, a 30 by 40 offset gives 50.
     */
    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the preview takes the active sticker out of edit state.
        deselectSticker();
        ImageView imageView = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                lastPointerCoords = null;
                break;

            // Zoom starts only when the fingers are more than 10px apart, so a near-zero
            // startDistance never becomes a divisor. The rotation baseline is recorded either way.
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = pointerDistance(event);
                if (startDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPoint, event);
                    touchMode = ZOOM;
                }
                lastPointerCoords = new float[4];
                lastPointerCoords[0] = event.getX(0);
                lastPointerCoords[1] = event.getX(1);
                lastPointerCoords[2] = event.getY(0);
                lastPointerCoords[3] = event.getY(1);
                startAngle = pointerAngle(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture completely; dragging resumes only after a
                // new ACTION_DOWN.
                touchMode = NONE;
                lastPointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    imageMatrix.set(savedMatrix);
                    // Offset from the touch-down point, applied to the snapshot; for example, down
                    // at (10,10) and moving to (40,30) translates by (30,20).
                    float translateX = event.getX() - startPoint.x;
                    float translateY = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(translateX, translateY);
                } else if (touchMode == ZOOM) {
                    float distance = pointerDistance(event);
                    if (distance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Ratio of the current spacing to the starting spacing; for example, 200 /
                        // 100 scales by 2 around midPoint.
                        float scale = distance / startDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // rotate around the view centre while two fingers are down
                    if (lastPointerCoords != null && event.getPointerCount() == 2) {
                        currentAngle = pointerAngle(event);
                        float angle = currentAngle - startAngle;
                        // The rotation is appended after the scale and pivots on the view centre,
                        // by the change in angle since the second finger landed.
                        imageMatrix.postRotate(angle, imageView.getWidth() / 2, imageView.getHeight() / 2);
                    }
                }
                break;
        }
        imageView.setImageMatrix(imageMatrix);
        // Returning true consumes ACTION_DOWN, so the later move and up events for the gesture
        // keep arriving here.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Request code 1 is the gallery pick from
        // handleOption, and 444 is the Adjust screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri selectedImage = data.getData();
                // Decodes the full image from the resolved file path and sets it, untiled, as the
                // canvas background.
                pickedBitmap = BitmapFactory.decodeFile(getRealPathFromUri(selectedImage, this), new BitmapFactory.Options());
                BitmapDrawable d = new BitmapDrawable(getResources(), pickedBitmap);
                if (Build.VERSION.SDK_INT < 16)
                    finalCanvas.setBackgroundDrawable(d);
                else
                    finalCanvas.setBackground(d);


            } else if (requestCode == 444) {
                // Only the preview changes; baseBitmap is not touched, so a later filter tap
                // starts again from the bitmap given to setBaseBitmap.
                previewImage.setImageBitmap(Adjust.resultBitmap);
            }
        }

    }
}
