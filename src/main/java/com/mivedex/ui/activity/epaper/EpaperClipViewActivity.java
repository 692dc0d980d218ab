/*
 * Shows an e-paper issue's clips in a two-column grid. When the list left in MyApplication holds a
 * clip, that list is reused; otherwise a single null placeholder is shown while
 * EpaperReadViewModel fetches the clips by the ID and DATE extras. Fetched clips replace the
 * placeholder through a LiveData observer, and the grid drops to one column whenever the list
 * holds exactly one entry. Tapping a clip opens it full screen in ImageViewActivity, and taps less
 * than a second apart are ignored.
 */
package com.mivedex.ui.activity.epaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.google.gson.GsonBuilder;
import com.mivedex.Adapter.ClipListAdapter;
import com.mivedex.R;
import com.mivedex.model.epapermodel.EpaperClip;
import com.mivedex.model.photomodel.GalleryImage;
import com.mivedex.ui.activity.imageview.ImageViewActivity;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.MyApplication;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EpaperClipViewActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView cliprecycler;
    EpaperReadViewModel epaperReadViewModel;
    private ImageView btnback;
    private List<EpaperClip> epaperClips = new ArrayList<>();
    ClipListAdapter clipListAdapter;
    DividerItemDecoration dividerItemDecoration;
    /**
     * Time of the last accepted clip tap on the elapsedRealtime clock, which keeps counting
     * through sleep and ignores wall-clock changes; taps under 1000 ms after it are dropped.
     */
    private long mLastClickTime = 0;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_epaper_clip_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        epaperReadViewModel = new EpaperReadViewModel(this);
        btnback = (ImageView) findViewById(R.id.btn_back);
        cliprecycler = (RecyclerView) findViewById(R.id.clip_recycler);
        // Added here with the grey line drawable; setclipdata later swaps the drawable on this
        // same decoration object and adds it again.
        dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider_dbe));
        cliprecycler.addItemDecoration(dividerItemDecoration);
        btnback.setOnClickListener(this);

        setclipdata();

    }

    @Override
    public void onClick(View view) {
        if (view == btnback) {
            finish();
        }
    }

    private void setclipdata() {


        // Starts at two columns; the span is set again below once the initial list size is known.
        final GridLayoutManager layoutManager = new GridLayoutManager(Cache.getContext(), 2);
        cliprecycler.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        cliprecycler.setLayoutManager(layoutManager);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_empty));
        cliprecycler.addItemDecoration(dividerItemDecoration);
        clipListAdapter = new ClipListAdapter(Cache.getContext(), epaperClips, new ClipListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EpaperClip epaperClip, String text) {
                // Debounce example: a tap at 5400 ms after one accepted at 4900 ms is 500 ms later
                // and is dropped, while a tap at 6000 ms is accepted and becomes the new
                // reference.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Only the "open" action is handled here; any other action text is ignored, but it
                // has already reset the debounce time.
                if (text.equals("open")) {
                    List<GalleryImage> images = new ArrayList<>();
                    GalleryImage image = new GalleryImage(0, epaperClip.getClippingImageUrl(), "", "");
                    images.add(image);


                    // Builds the JSON for ImageViewActivity from a one-item image list; only
                    // fields marked with Gson's Expose annotation that are not final, transient or
                    // static end up in it.
                    String json = new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .excludeFieldsWithoutExposeAnnotation()
                            .create().toJson(images);

                    Intent photos = new Intent(EpaperClipViewActivity.this, ImageViewActivity.class);
                    photos.putExtra("PHOTO", json);
                    photos.putExtra("TITLE", "Clip");
                    // POSITION is passed as a string and points at the only image in the list.
                    photos.putExtra("POSITION", "0");
                    startActivity(photos);

                }


            }
        });


        // Refetch when the shared list is absent or its first entry is null, which is what a
        // caller still showing its loading placeholder leaves behind; the null added here is the
        // same kind of placeholder, and the observer below removes it when data arrives.
        if (MyApplication.getInstance().getEpaperClipList() == null || MyApplication.getInstance().getEpaperClipList().get(0) == null) {
            epaperClips.add(null);
            clipListAdapter.notifyItemInserted(epaperClips.size() - 1);
            cliprecycler.setAdapter(clipListAdapter);
            epaperReadViewModel.apiclipdata(getIntent().getStringExtra("ID"), getIntent().getStringExtra("DATE"), "1");
        } else {
            // Reuses the clips already loaded by the previous screen, so this branch makes no
            // request.
            epaperClips.addAll(MyApplication.getInstance().getEpaperClipList());
            clipListAdapter.notifyItemInserted(epaperClips.size() - 1);
            cliprecycler.setAdapter(clipListAdapter);
        }

        // Exactly one entry, whether the placeholder or a single clip, gets a one-column layout;
        // for example, 1 entry gives span 1, while 0 or 5 entries give span 2.
        if (epaperClips.size() != 1) {

            layoutManager.setSpanCount(2);

        } else {
            layoutManager.setSpanCount(1);
        }


        // LiveData delivers its latest value to an observer added after the request, so
        // registering after apiclipdata does not miss a result that has already arrived.
        epaperReadViewModel.getClListMutableLiveData().observe(this, new Observer<List<EpaperClip>>() {
            @Override
            public void onChanged(List<EpaperClip> newJoke) {
                // Drop the trailing null placeholder before appending: for example, [null] plus
                // three clips becomes those three clips with span 2, not four entries.
                if (epaperClips != null && epaperClips.size() != 0 && epaperClips.get(epaperClips.size() - 1) == null) {
                    epaperClips.remove((epaperClips.size() - 1));
                }
                epaperClips.addAll(newJoke);
                layoutManager.setSpanCount(epaperClips.size() != 1 ? 2 : 1);
                clipListAdapter.setEpaperClips(epaperClips);
            }
        });
    }


}
