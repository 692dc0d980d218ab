/*
 * Full-screen gallery viewer. It decodes the GalleryImage list passed as JSON in the PHOTO extra
 * and pages through it with ImageAdapter. A counter title and the index used by the share button
 * follow the selected page. It opens on the page given by the POSITION extra and shows a banner ad
 * when the stored preference allows.
 */
package com.mivedex.ui.activity.imageview;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bogdwellers.pinchtozoom.view.ImageViewPager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mivedex.R;
import com.mivedex.model.photomodel.GalleryImage;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.SharedPreferenceUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

public class ImageViewActivity extends BaseActivity implements View.OnClickListener
{
    ImageViewPager viewPager;
    private ImageView btnback,btnshare;
    private TextView texttitle;
    List<GalleryImage> photomodelList;
    /**
     * Index of the page last selected; it starts at 0 and only onPageSelected changes it.
     */
    private int shareposition = 0;
    private FrameLayout bottomads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked final, transient or static are ignored when mapping the JSON, and nulls
        // are kept.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
        Type listType = new TypeToken<List<GalleryImage>>() {}.getType();
        photomodelList =gson.fromJson(getIntent().getStringExtra("PHOTO"), listType);
        viewPager = (ImageViewPager) findViewById(R.id.viewPager);
        texttitle = (TextView) findViewById(R.id.text_title);
        btnback = (ImageView) findViewById(R.id.btn_back);
        btnshare = (ImageView) findViewById(R.id.btn_share);
        bottomads=(FrameLayout)findViewById(R.id.bottom_ads);

        btnback.setOnClickListener(this);
        // With no images, onCreate returns before the adapter, the share listener and the ads are
        // set, so only the back button works.
        if(photomodelList == null || photomodelList.size()==0)return;

        texttitle.setText("1/"+photomodelList.size());
        viewPager.setAdapter(new ImageAdapter(this, photomodelList));
        // The listener is added before the POSITION item is set at the end of onCreate. Jumping to
        // position 3 therefore fires onPageSelected, giving the title 4/N and shareposition 3. For
        // position 0 no event fires, and the initial 1/N already matches.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so selecting position 2 of 5 shows 3/5.
                texttitle.setText((position+1)+"/"+photomodelList.size());
                shareposition=position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        btnback.setOnClickListener(this);
        btnshare.setOnClickListener(this);

        // A missing preference defaults to "y", so the banner shows unless some other value is
        // stored.
        if(SharedPreferenceUtils.getInstance(this).getStringValue("banner_ads_show","y").equals("y"))
            bottomads(bottomads);
        // set currentitem
        viewPager.setCurrentItem(Integer.valueOf(getIntent().getStringExtra("POSITION")));
    }

    @Override
    protected int getLayoutResourceId() {
        return  R.layout.activity_image_view;
    }


    @Override
    public void onClick(View v) {

        if(v==btnback)
        {
            finish();
        }
        if(v==btnshare)
        {
            // Shares the file and title of the page last selected.
            photoshare(photomodelList.get(shareposition).getGalleryFilename(),photomodelList.get(shareposition).getGalleryTitle());
        }
    }
}
