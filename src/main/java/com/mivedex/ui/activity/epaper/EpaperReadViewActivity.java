/*
 * Shows the pages of one e-paper edition in a swipeable pager, with a page counter and seek bar
 * kept in step with the current page, and lets the reader share a page link or crop and share a
 * clip of the current page. onCreate reads the title, date and id from the launching intent, asks
 * the view model for the pages, and observes two LiveData streams: pages fill the shared list and
 * adapter, and errors swap in a retry panel. The clip path runs in a fixed order: Glide loads the
 * large thumbnail, callpic writes it to app storage and starts the cropper, onActivityResult
 * stores the crop result, the permission chain then calls clipshare, which watermarks the crop and
 * sends it. Every registered button and panel goes through onClick behind one shared 3.5-second
 * debounce.
 */
package com.mivedex.ui.activity.epaper;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.bogdwellers.pinchtozoom.view.ImageViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivedex.R;
import com.mivedex.model.epapermodel.PageEpaperModel;
import com.mivedex.ui.dialog.ImageDialog;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.MyBroadcastReceivers;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EpaperReadViewActivity extends BaseActivity implements View.OnClickListener {
    private EpaperReadViewModel epaperReadViewModel;
    private TextView texttitle;
    private TextView textdate, pagenumber;
    private ImageView btnback, btnshare, btnclip;
    private FrameLayout bottomads;
    public SeekBar pagebar;
    /**
     * Index of the page last reported by onPageSelected; starts at the first page.
     */
    private int shareposition = 0;
    private EpaperReadAdapter epaperReadAdapter;
    ImageViewPager viewPager;
    /**
     * Shared by the adapter (it is handed this same instance), the page counter, the seek bar,
     * share and clip. Only the pages observer fills it, with addAll, so a second delivery appends
     * to what is already there instead of replacing it.
     */
    private List<PageEpaperModel> epaperModelList = new ArrayList<>();
    ProgressBar viewloader;
    RelativeLayout pagesPanel;
    LinearLayout internetPanel, emptyPanel;
    /**
     * The two request codes let onRequestPermissionsResult tell the read prompt from the write
     * prompt in the chain that ends in clipshare.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 124;
    /**
     * Set from the cropper's result in onActivityResult; clipshare reads its URI, so clipshare may
     * only run after a crop result has arrived.
     */
    public CropImage.ActivityResult result;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_epaper_read_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        epaperReadViewModel = new EpaperReadViewModel(this);
        getIntent().getStringExtra("ID");
        texttitle = findViewById(R.id.text_title);
        textdate = findViewById(R.id.text_date);
        pagenumber = findViewById(R.id.page_number);
        btnback = findViewById(R.id.btn_back);
        btnshare = findViewById(R.id.btn_share);
        btnclip = findViewById(R.id.btn_clip);
        bottomads = findViewById(R.id.bottom_ads);
        pagebar = findViewById(R.id.pagebar);
        viewloader = findViewById(R.id.view_loader);
        pagesPanel = findViewById(R.id.r1);
        internetPanel = findViewById(R.id.r2_internet);
        emptyPanel = findViewById(R.id.r3_empty);
        // Share and clip both index into the page list by the current item, so they stay hidden
        // until the pages observer has filled it.
        btnclip.setVisibility(View.GONE);
        btnshare.setVisibility(View.GONE);
        texttitle.setText(getIntent().getStringExtra("TITLE"));
        // The "Z" pattern expects a numeric zone offset such as +0530; a date it cannot parse
        // leaves the date text empty. The output month name follows the default locale.
        SimpleDateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        SimpleDateFormat outputformat = new SimpleDateFormat("MMM dd, yyyy");
        Date date = null;
        try {
            date = inputformat.parse(getIntent().getStringExtra("DATE"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            String formattedDate = outputformat.format(date);
            textdate.setText(formattedDate);
        }
        viewPager = findViewById(R.id.viewPager);
        // The adapter wraps the same list object that the observers and click handlers read, so
        // page indices agree everywhere.
        epaperReadAdapter = new EpaperReadAdapter(this, epaperModelList);
        viewPager.setAdapter(epaperReadAdapter);
        // The raw DATE string is sent as received, not the parsed Date, together with the edition
        // id; the answer comes back through the two observers registered below.
        epaperReadViewModel.apiepaperediterlistdata(getIntent().getStringExtra("ID"), getIntent().getStringExtra("DATE"));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The counter is 1-based while pager indices are 0-based: selecting index 2 of 12
                // pages shows "[ 3/12 ]". Setting the progress moves the seek bar thumb to follow
                // swipes.
                pagenumber.setText("[ " + (i + 1) + "/" + epaperModelList.size() + " ]");
                pagebar.setProgress(i);
                shareposition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        btnback.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        btnclip.setOnClickListener(this);
        internetPanel.setOnClickListener(this);
        emptyPanel.setOnClickListener(this);
        pagebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.d("dfdfdf", "onProgressChanged: " + i + "   " + b);
                // Only drags by the user (b is true) move the pager; the setProgress call made
                // from onPageSelected reports b as false, so the pager and seek bar do not drive
                // each other in a loop.
                if (b)
                    viewPager.setCurrentItem(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        epaperReadViewModel.getPageEpaperModelMutableLiveData().observe(this, new Observer<List<PageEpaperModel>>() {
            @Override
            public void onChanged(List<PageEpaperModel> pageEpaperModels) {
                // A successful load shows the pages panel, hides both retry panels and the loader,
                // then enables share and clip.
                pagesPanel.setVisibility(View.VISIBLE);
                emptyPanel.setVisibility(View.GONE);
                internetPanel.setVisibility(View.GONE);
                viewloader.setVisibility(View.GONE);
                epaperModelList.addAll(pageEpaperModels);
                pagenumber.setText("[ 1/" + epaperModelList.size() + " ]");
                pagebar.setProgress(0);
                // The maximum is size minus one so progress values map straight onto page indices:
                // with 10 pages the bar runs 0 to 9.
                pagebar.setMax(epaperModelList.size() - 1);
                epaperReadAdapter.setdatanotify(pageEpaperModels);
                btnclip.setVisibility(View.VISIBLE);
                btnshare.setVisibility(View.VISIBLE);
            }
        });
        epaperReadViewModel.getErrorMutableLivedata().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Everything is hidden first, then at most one panel is shown by error code; any
                // string other than the two codes leaves every panel hidden.
                btnclip.setVisibility(View.GONE);
                btnshare.setVisibility(View.GONE);
                pagesPanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.GONE);
                internetPanel.setVisibility(View.GONE);
                if (s.equals("INTERNETERROR")) {
                    internetPanel.setVisibility(View.VISIBLE);
                } else if (s.equals("HOSTERROR")) {
                    emptyPanel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Writes the bitmap as PNG at quality 100 to a fixed file name in the app's own pictures
     * folder, overwriting any earlier file, then starts an ACTION_SEND that attaches whatever the
     * picuris field holds. The send is started even when the write threw an IOException.
     */
    private void saveImageExternal(Bitmap clippedimage) {
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "to-share.png");
            FileOutputStream stream = new FileOutputStream(file);
            clippedimage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            Uri.fromFile(file);
        } catch (IOException e) {
            Log.d("tag", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, picuris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(intent);
    }

    /**
     * One timestamp for all views handled in onClick, so an accepted tap on any view blocks taps
     * on every other view too.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        // The timestamp moves only on accepted taps: a tap accepted at 10,000 ms blocks a tap at
        // 12,000 ms (2,000 < 3,500) and allows one at 14,000 ms.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (v == btnback) {
            finish();
        }
        if (v == btnshare) {
            if (epaperModelList != null) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String strDate = "Mivedex News: ";
                // The page number uses the pager's current item plus one, matching the on-screen
                // counter.
                String shareTitle = " " + getIntent().getStringExtra("TITLE") + " Page Number " + (viewPager.getCurrentItem() + 1);
                // The text is the heading, the edition title with page number, the current page's
                // share URL, and then a fixed promotional block.
                sendIntent.putExtra(Intent.EXTRA_TEXT, strDate + shareTitle + "\n" + epaperModelList.get(viewPager.getCurrentItem()).getShareUrl() +
                        "\n\n" + "ਜਗਬਾਣੀ ਈ-ਪੇਪਰ ਨੂੰ ਪੜ੍ਹਨ ਅਤੇ ਐਪ ਨੂੰ ਡਾਨਲੋਡ ਕਰਨ ਲਈ ਇੱਥੇ ਕਲਿੱਕ ਕਰੋ \n" +
                        " \n For Android:-  https://play.google.com/store/apps/details?id=com.mivedex&amp;hl=en \n\n" +
                        " For IOS:-  https://itunes.apple.com/in/app/id538323711?mt=8");

                // On Android 5.1 and later the chooser fires this broadcast through the
                // IntentSender once the user picks a target; FLAG_UPDATE_CURRENT with the fixed
                // code 1212 reuses one PendingIntent across shares.
                Intent pendIntent = new Intent(this, MyBroadcastReceivers.class);
                PendingIntent pi = PendingIntent.getBroadcast(this, 1212, pendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Below Android 5.1 the plain send intent is launched without a chooser or
                    // callback.
                    sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using), pi.getIntentSender());
                }
                // Checking for a handler first avoids an ActivityNotFoundException when no app can
                // receive the share.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    // Request code 954 is what lets onActivityResult record the share once the
                    // chooser returns.
                    startActivityForResult(sendIntent, 954);
                }
            }
        }

        if (v == btnclip) {
            try {
                if (epaperModelList != null) {
                    // The remote large-thumbnail URL of the current page is kept in the picuris
                    // field.
                    picuris = Uri.parse(epaperModelList.get(viewPager.getCurrentItem()).getLargethumbnail());
                    // Glide loads asynchronously with every disk cache level, so a repeat clip of
                    // the same page can come from cache. onResourceReady reads the current item
                    // again when the bitmap arrives, not at tap time, to pick the page id passed
                    // to callpic.
                    Glide.with(context)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(epaperModelList.get(viewPager.getCurrentItem()).getLargethumbnail())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    callpic(resource, epaperModelList.get(viewPager.getCurrentItem()).getId());
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    Log.d("ggggg", "onLoadCleared: ");
                                }

                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                    Log.d("ggggg", "onLoadStarted: ");
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                    Log.d("dd", "onClick: " + picuris);
                    Intent CropIntent = new Intent("com.android.camera.action.CROP");
                    CropIntent.setDataAndType(picuris, "image/*");
                    CropIntent.putExtra("crop", true);
                    CropIntent.putExtra("aspectX", 1);
                    CropIntent.putExtra("aspectY", 1);
                    CropIntent.putExtra("return-data", true);
                    CropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                }

            } catch (ActivityNotFoundException anfe) {
                String errorMessage = "Whoops - your device doesn't support the crop action!";
                Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        // Retry after a host error: share and clip come back only if pages are already loaded, the
        // loader shows, and the same request is sent again, answered through the same two
        // observers.
        if (v == emptyPanel) {
            btnclip.setVisibility(epaperModelList.isEmpty() ? View.GONE : View.VISIBLE);
            btnshare.setVisibility(epaperModelList.isEmpty() ? View.GONE : View.VISIBLE);
            pagesPanel.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.GONE);
            internetPanel.setVisibility(View.GONE);
            viewloader.setVisibility(View.VISIBLE);
            epaperReadViewModel.apiepaperediterlistdata(getIntent().getStringExtra("ID"), getIntent().getStringExtra("DATE"));
        }
        // Retry after a network error, following the same steps as the empty panel.
        if (v == internetPanel) {
            btnclip.setVisibility(epaperModelList.isEmpty() ? View.GONE : View.VISIBLE);
            btnshare.setVisibility(epaperModelList.isEmpty() ? View.GONE : View.VISIBLE);
            pagesPanel.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.GONE);
            internetPanel.setVisibility(View.GONE);
            viewloader.setVisibility(View.VISIBLE);
            epaperReadViewModel.apiepaperediterlistdata(getIntent().getStringExtra("ID"), getIntent().getStringExtra("DATE"));
        }
    }

    Uri picuris;

    /**
     * Copies the source into a new ARGB_8888 bitmap and stamps the drawable logo in its
     * bottom-right corner, scaled to 40% of the image height. Example: h = 1000 and a logo 200×100
     * give scale 4.0, a mapped rect 800×400, and a logo drawn from (w − 800, 600).
     */
    public static Bitmap addWatermark(Resources resources, Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, paint);
        Bitmap watermark = BitmapFactory.decodeResource(resources, R.drawable.notification_logo);
        double targetMarkHeight = 0.4 * h;
        double factor = targetMarkHeight / watermark.getHeight();
        float scale = (float) factor;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The rect is given as (width, height, 0, 0); mapRect returns the bounds of the mapped
        // corners, so the width and height read afterwards come out positive.
        RectF markRect = new RectF(watermark.getWidth(), watermark.getHeight(), 0, 0);
        matrix.mapRect(markRect);
        matrix.postTranslate(w - markRect.width(), h - markRect.height());
        canvas.drawBitmap(watermark, matrix, paint);
        // Only the decoded logo is recycled; the source bitmap is left to the caller.
        watermark.recycle();
        return result;
    }

    /**
     * Copies src into a new bitmap of the same config and draws a fixed tag in white bold 18-pixel
     * text, with a black shadow offset 10 pixels right and down, along the top-left edge.
     */
    public static Bitmap mark(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        String tag = "  Mivedex Epaper";
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(18);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(10.0f, 10.0f, 10.0f, Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        // Using the text bounds' height as the baseline y puts the top of the glyphs near the top
        // edge instead of above the bitmap.
        canvas.drawText(tag, 0, bounds.height(), paint);

        return result;
    }

    /**
     * Loads the cropped image from the crop result's URI, stamps it with mark, inserts it into the
     * shared MediaStore images collection, and shares that content URI with a fixed promotional
     * text. It needs result to be set and, on Android 6 and later, storage permissions, which is
     * why it is reached only through the permission chain.
     */
    public void clipshare() {
        try {

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), result.getUri());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Bitmap b = mark(bitmap);
            String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), b, "JB E-paper Clip", null);

            Intent share = new Intent(Intent.ACTION_SEND);
            // If MediaStore returns no path, only the text is shared, with no image stream.
            if (path != null) {
                Uri screenshotUri = Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            }
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_TEXT, "ਜਗਬਾਣੀ ਈ-ਪੇਪਰ ਨੂੰ ਪੜ੍ਹਨ ਅਤੇ ਐਪ ਨੂੰ ਡਾਨਲੋਡ ਕਰਨ ਲਈ ਇੱਥੇ ਕਲਿੱਕ ਕਰੋ" + " \n \n" + " For Android:-  https://play.google.com/store/apps/details" +
                    "?id=com.jagbani&amp;hl=en" + " \n\n" + " For IOS:-  https://itunes.apple.com/in/app/id538323711?mt=8");
            share.setType("image/*");
            startActivity(share);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the page bitmap as JPEG at quality 100 to a per-page file named by id, so clips of
     * different pages do not overwrite each other, then opens the cropper with guidelines and
     * multi-touch. If the write throws, the cropper is still started, with a null source. The crop
     * result comes back to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void callpic(Bitmap bitmap, Integer id) {
        //start crop here..
        Uri sharepic = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "to-share" + id + ".png");
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            sharepic = Uri.fromFile(file);
        } catch (IOException e) {
            Log.d("tag", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        CropImage.activity(sharepic)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * On Android 6 and later, asks for read storage, then write storage, one prompt at a time, and
     * calls clipshare only when both are already granted; below Android 6 install-time grants
     * apply, so clipshare runs directly. Both rationale branches send the same request, differing
     * only in their log lines. context must be an Activity, because it is cast for the requests.
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Log.d("chkh", "checkPermissionREAD_EXTERNAL_STORAGE: 1");
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                } else {
                    Log.d("chkh", "checkPermissionREAD_EXTERNAL_STORAGE: 2");
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
            } else if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Log.d("chkh", "checkPermissionREAD_EXTERNAL_STORAGE: 11");
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                } else {
                    Log.d("chkh", "checkPermissionREAD_EXTERNAL_STORAGE: 22");
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            } else {
                clipshare();
            }
        } else {
            clipshare();
        }
    }

    /**
     * A read grant re-enters the check, which then asks for write or, if write is already held,
     * shares; a write grant shares directly. A denial or an empty result array shows a toast and
     * ends the chain without sharing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    checkPermissionREAD_EXTERNAL_STORAGE(this);
                } else {

                    Toast.makeText(this, "GET_ACCOUNTS Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    clipshare();
                } else {

                    Toast.makeText(this, "GET_ACCOUNTS Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Handles three separate returns: code 115 shows the "data" bitmap from the extras in an
     * ImageDialog; 954 records a share event when MyApplication holds a share application name;
     * and the cropper's code stores its result and, on success, starts the permission chain that
     * ends in clipshare.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("sd", "onActivityResult: " + data);
        if (requestCode == 115) {
            Bundle extras = null;
            if (data != null) {
                extras = data.getExtras();
            }
            if (extras != null) {
                Bitmap selectedBitmap = extras.getParcelable("data");
                Log.d("dsdd", "onActivityResult: " + selectedBitmap);
                ImageDialog imageDialog = new ImageDialog(this, selectedBitmap);
                imageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                imageDialog.show();
            }
        }
        if (requestCode == 954) {
            // The result code is not checked here, so the event depends only on whether a share
            // application name is present.
            if (MyApplication.getInstance().getShareapplicationName() != null) {
                FirebaseHelper.clickopenscreendate("", this, "E-Paper",
                        "Share", MyApplication.getInstance().getShareapplicationName(), "E-Paper Screen", "epaper_share");
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is stored before the result code is checked, so clipshare, reached
            // through the permission chain, finds its URI.
            result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                checkPermissionREAD_EXTERNAL_STORAGE(EpaperReadViewActivity.this);
                Toast.makeText(EpaperReadViewActivity.this, "Cropping successful", Toast.LENGTH_SHORT).show();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.d("fg", "onActivityResult: " + result.getError());
                Toast.makeText(EpaperReadViewActivity.this, "Cropping failed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
