/*
 * Shows one e-paper page with its thumbnail, its formatted date and a grid of clips fetched
 * through EpaperReadViewModel, plus buttons to go back, share the page, open the full reader and
 * open the clip list screen. setclipdata runs once from onCreate, after the views and the date are
 * ready. It starts the thumbnail load, installs the clip adapter with a null placeholder entry,
 * and registers observers for clip data and for errors before it issues the request. Both
 * observers replace the trailing placeholder: data replaces it with real clips and an error with a
 * marker clip. The adapter's retry action resets the list to a lone placeholder and requests
 * again.
 */
package com.mivedex.ui.activity.epaper;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.GsonBuilder;
import com.mivedex.Adapter.ClipListAdapter;
import com.mivedex.R;
import com.mivedex.model.epapermodel.EpaperClip;
import com.mivedex.model.epapermodel.PageEpaperModel;
import com.mivedex.model.photomodel.GalleryImage;
import com.mivedex.ui.activity.imageview.ImageViewActivity;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.MyApplication;
import com.mivedex.util.MyBroadcastReceivers;

import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EpaperOpenViewActivity extends BaseActivity implements View.OnClickListener {


    private TextView texttitle;
    private ImageView paperimg;
    private ImageView btnback;
    private ImageView btnshare;
    private TextView btnread;
    private TextView btnclip;
    private TextView timetxt;
    private TextView retry;
    private List<PageEpaperModel> epaperModelList = new ArrayList<>();
    ProgressBar viewloader, loaderprogress;
    EpaperReadViewModel epaperReadViewModel;
    public RecyclerView cliprecycler;
    private List<EpaperClip> epaperClips = new ArrayList<>();
    private long mLastClickTime = 0;
    /**
     * Display form of the DATE extra; it stays null when that extra does not parse, which leaves
     * the time text empty.
     */
    String formattedDate;
    ClipListAdapter clipListAdapter;
    DividerItemDecoration dividerItemDecoration;
    private NestedScrollView sv;
    /**
     * Layout state captured before any clips are added and restored after each data update, which
     * returns the clip grid to its initial scroll position.
     */
    private Parcelable recyclerViewState;




    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_epaper_open_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        epaperReadViewModel = new EpaperReadViewModel(this);

        String id = getIntent().getStringExtra("ID");
        texttitle = (TextView) findViewById(R.id.title_txt);
        btnback = (ImageView) findViewById(R.id.btn_back);
        btnshare = (ImageView) findViewById(R.id.btn_share);
        viewloader = (ProgressBar) findViewById(R.id.view_loader);
        cliprecycler = (RecyclerView) findViewById(R.id.clip_recycler);
        btnclip = (TextView) findViewById(R.id.btn_clip);
        sv = (NestedScrollView) findViewById(R.id.sv);
        timetxt = (TextView) findViewById(R.id.time_txt);
        dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider_dbe));
        cliprecycler.addItemDecoration(dividerItemDecoration);
        texttitle.setText(getIntent().getStringExtra("TITLE"));

        btnback.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        btnclip.setOnClickListener(this);
        paperimg = (ImageView) findViewById(R.id.paper_img);
        btnread = (TextView) findViewById(R.id.btn_read);
        btnread.setOnClickListener(this);
        retry = (TextView) findViewById(R.id.re_try);
        loaderprogress = (ProgressBar) findViewById(R.id.loader_progress);
        retry.setOnClickListener(this);


        // The trailing Z is quoted, so it matches as a literal character and the time is read in
        // the device's default time zone rather than as UTC; destFormat writes an abbreviated
        // month, a two-digit day and a four-digit year in the default locale.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date date = null;
        SimpleDateFormat destFormat = new SimpleDateFormat("MMM dd, yyyy");
        try {
            date = sourceFormat.parse(getIntent().getStringExtra("DATE"));
        } catch (ParseException e) {
            // A parse failure is only logged: date stays null and formattedDate is left unset.
            e.printStackTrace();
        }
        if (date != null) {
            formattedDate = destFormat.format(date);
        }

        // Must run after formattedDate is computed, because setclipdata writes it into timetxt
        // first.
        setclipdata();

    }

    @Override
    public void onClick(View view) {
        if (view == btnback) {
            finish();
        }

        if (view == btnshare) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The share text joins a fixed prefix, the TITLE extra, the SHAREURL extra and the app
            // link string, with line breaks before the URL and before the link.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Mivedex News:  " + getIntent().getStringExtra("TITLE") + " Page Number \n" + getIntent().getStringExtra("SHAREURL") + "\n" + getResources().getString(R.string.app_link_share));

            // Request code 1212 with FLAG_UPDATE_CURRENT reuses a single PendingIntent slot for
            // MyBroadcastReceivers across shares and updates its extras each time.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1212, new Intent(this, MyBroadcastReceivers.class), PendingIntent.FLAG_UPDATE_CURRENT);

            // The chooser overload that takes an IntentSender exists from API 22 and makes the
            // system report the chosen target to MyBroadcastReceivers; on older devices the plain
            // send intent is started without that report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using), pendingIntent.getIntentSender());
            }

            // Starting only when some activity resolves the intent avoids
            // ActivityNotFoundException on devices that have no share target.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {

                startActivityForResult(sendIntent, 112);

            }
        }
        if (view == btnread) {


            // Forwards ID, TITLE and DATE unchanged so the reader opens the same issue.
            Intent photos = new Intent(EpaperOpenViewActivity.this, EpaperReadViewActivity.class);
            photos.putExtra("ID", getIntent().getStringExtra("ID"));
            photos.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
            photos.putExtra("DATE", getIntent().getStringExtra("DATE"));
            startActivity(photos);

        }

        // Retry repeats the thumbnail load from setclipdata; it first swaps the retry label for
        // the progress bar, and since the hidden label cannot be tapped, no second retry can start
        // mid-load.
        if (view == retry) {

            retry.setVisibility(View.GONE);
            loaderprogress.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(getIntent().getStringExtra("THUMBNAILURL"))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            Log.d("ggggg", "onLoadCleared: ");

                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            Log.d("ggggg", "onLoadStarted: ");
                            loaderprogress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the retry label comes back and the spinner hides, so the
                            // user can try again.
                            retry.setVisibility(View.VISIBLE);
                            loaderprogress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            paperimg.setImageBitmap(resource);

                        }
                    });
        }

        if (view == btnclip) {

            // Hands the current list to the application object. EpaperClipViewActivity shows that
            // list directly, unless it is null or starts with the null placeholder; in that case
            // the other screen fetches again with the ID and DATE passed here.
            MyApplication.getInstance().setEpaperClipList(epaperClips);
            Intent photos = new Intent(EpaperOpenViewActivity.this, EpaperClipViewActivity.class);
            photos.putExtra("ID", getIntent().getStringExtra("ID"));
            photos.putExtra("DATE", getIntent().getStringExtra("DATE"));
            startActivity(photos);

        }
    }


    /**
     * Order matters here: the adapter and its placeholder are in place and both observers are
     * registered before apiclipdata runs, so a result or an error finds a placeholder to replace.
     */
    private void setclipdata() {
        timetxt.setText(formattedDate);
        Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(getIntent().getStringExtra("THUMBNAILURL"))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {


                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The spinner is shown while Glide fetches the thumbnail, and the failure
                        // callback below hides it again.
                        loaderprogress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        retry.setVisibility(View.VISIBLE);
                        loaderprogress.setVisibility(View.GONE);

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        paperimg.setImageBitmap(resource);

                    }
                });

        // One column to start, while the list holds only the placeholder; the data observer widens
        // the grid to two columns, and the error observer keeps it at one so the error entry fills
        // the row.
        final GridLayoutManager layoutManager = new GridLayoutManager(Cache.getContext(), 1);
        cliprecycler.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        cliprecycler.setLayoutManager(layoutManager);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_empty));
        cliprecycler.addItemDecoration(dividerItemDecoration);
        // Captured while the grid is still empty, so restoring it later puts the grid back at its
        // starting position.
        recyclerViewState = cliprecycler.getLayoutManager().onSaveInstanceState(); //storing recycler view
        clipListAdapter = new ClipListAdapter(Cache.getContext(), epaperClips, new ClipListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EpaperClip epaperClip, String text) {
                // Same one-second debounce as the clip list screen: any action tapped within 1000
                // ms of the last accepted one is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (text.equals("open")) {
                    List<GalleryImage> images = new ArrayList<>();
                    GalleryImage image = new GalleryImage(0, epaperClip.getClippingImageUrl(), "", "");
                    images.add(image);


                    String json = new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .excludeFieldsWithoutExposeAnnotation()
                            .create().toJson(images);

                    Intent photos = new Intent(EpaperOpenViewActivity.this, ImageViewActivity.class);
                    photos.putExtra("PHOTO", json);
                    photos.putExtra("TITLE", "Clip");
                    photos.putExtra("POSITION", "0");
                    startActivity(photos);
                }else if(text.equals("RE_TRY")){

                    // A new list object replaces the old one, so the adapter has to be given it
                    // through setEpaperClips; the observers read the field rather than a captured
                    // reference, so they work on this new list.
                    epaperClips = new ArrayList<>();

                    // The lone null is the loading placeholder that the observers strip before
                    // appending data or an error marker; for example, [INTERNET marker] becomes
                    // [null], and three fetched clips then give [c1, c2, c3].
                    epaperClips.add(null);
                    clipListAdapter.setEpaperClips(epaperClips);


                    epaperReadViewModel.apiclipdata(getIntent().getStringExtra("ID"), getIntent().getStringExtra("DATE"), "1");
                }


            }
        });


        cliprecycler.setAdapter(clipListAdapter);

        // The placeholder is added after setAdapter, so notifyItemInserted reports an insert at
        // index 0 to an adapter that is already attached.
        epaperClips.add(null);
        clipListAdapter.notifyItemInserted(epaperClips.size() - 1);
        // Posted to the view's message queue so the scroll runs after the current setup finishes,
        // leaving the outer scroll view at its top.
        sv.post(new Runnable() {
            public void run() {
                sv.scrollTo(0, 0);
            }
        });


        epaperReadViewModel.getClListMutableLiveData().observe(this, new Observer<List<EpaperClip>>() {
            @Override
            public void onChanged(List<EpaperClip> newJoke) {
                // Any data, even an empty list, switches the grid to two columns.
                layoutManager.setSpanCount(2);
                // Only a trailing null is removed; an earlier error marker stays unless a retry
                // has already reset the list.
                if (epaperClips != null && epaperClips.size() != 0 && epaperClips.get(epaperClips.size() - 1) == null) {
                    epaperClips.remove((epaperClips.size() - 1));
                }
                epaperClips.addAll(newJoke);
                clipListAdapter.setEpaperClips(epaperClips);
                // Restores the layout state saved before any clips existed, then the posted task
                // scrolls the outer view back to its top.
                cliprecycler.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                sv.post(new Runnable() {
                    public void run() {
                        sv.scrollTo(0, 0);
                    }
                });
            }
        });

        epaperReadViewModel.getErrorMutableLivedata().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                try {
                    // Errors show as one full-width entry; any exception from setting the span is
                    // only logged.
                    layoutManager.setSpanCount(1);

                }catch (Exception e){
                    e.printStackTrace();
                }

                if (epaperClips != null && epaperClips.size() != 0 && epaperClips.get(epaperClips.size() - 1) == null) {
                    epaperClips.remove((epaperClips.size() - 1));
                }
                // The marker clip carries the error kind in its image URL field: an error of
                // exactly "INTERNET" gives an INTERNET marker, and any other text gives a
                // DATAERROR marker.
                if (error.equals("INTERNET")) {
                    EpaperClip epaperClip = new EpaperClip();
                    epaperClip.setClippingImageUrl("INTERNET");
                    epaperClips.add(epaperClip);

                } else {
                    EpaperClip epaperClip = new EpaperClip();
                    epaperClip.setClippingImageUrl("DATAERROR");
                    epaperClips.add(epaperClip);
                }

                clipListAdapter.setEpaperClips(epaperClips);
                sv.post(new Runnable() {
                    public void run() {
                        sv.scrollTo(0, 0);
                    }
                });
            }

        });

        // Issued last, once the placeholder is shown and both observers are registered.
        epaperReadViewModel.apiclipdata(getIntent().getStringExtra("ID"), getIntent().getStringExtra("DATE"), "1");
    }
}
