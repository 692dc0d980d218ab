/*
 * Turns a list of AllNews entries into full pages for a flipping news view, choosing each page's
 * kind from the marker string in its videoObj field. Story pages get a headline fitted to the
 * space, an image loaded through the shared NewsListViewModel, and open and share buttons that
 * report back through OnItemClickListener or build a short Firebase dynamic link and send it to
 * one named app. Ad pages read an ad unit id, a size and a show flag from SharedPreferenceUtils,
 * then load a Google Ad Manager banner into their frame once it arrives. The two retry pages only
 * report a "RE_TRY" click. The static ad helpers take every view and context as arguments, so they
 * read no adapter state.
 */
package com.mivedex.Adapter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;
import com.ixvevel.colombia.android.service.AdView;
import com.ixvevel.colombia.android.service.ColombiaAdManager;
import com.ixvevel.colombia.android.service.ColombiaNativeVideoAdView;
import com.ixvevel.colombia.android.service.ColombiaVideoView;
import com.ixvevel.colombia.android.service.Item;

import java.util.ArrayList;
import java.util.List;

public class FlipAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Starts as the adapter's own copy of the constructor list, but setpostitem later swaps in the
     * caller's list object itself, without copying it.
     */
    private List<AllNews> items = new ArrayList<>();
    NewsListViewModel newsListViewModel;
    Context context;
    public MyApplication myApplication;

    /**
     * View types returned by getItemViewType. load_more, Cat_Name and PK fall to the story layout
     * in getView, but only single_Type is bound there, so those pages keep their layout as
     * inflated.
     */
    private static final int single_Type = 1;
    private static final int load_more_Type = 5;
    private static final int Cat_Name_Type = 6;

    /**
     * Ad page types: all four share the item_dfp1_brief layout and differ only in which preference
     * keys supply the unit id, size and show flag.
     */
    private final static int DFP1_ADS = 7;
    private final static int DFP2_ADS = 8;
    private final static int COLUBIA_ADS = 9;
    private final static int NATIVE_ADS = 10;
    private final static int INTERNET_Type = 13;
    private final static int ERROR_Type = 14;
    private final static int PK_TYPE = 19;

    private final OnItemClickListener onItemClickListener;

    private ColombiaAdManager adManager;
    private Item citemss;

    /**
     * The context must be a FragmentActivity, because it is cast to one to scope the view model;
     * any other context throws ClassCastException here. The first NewsListViewModel is passed to
     * the provider as its factory, and get returns the instance already held in that activity's
     * store, creating one only when none exists.
     */
    public FlipAdapter(Context context, List<AllNews> items, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.items.addAll(items);
        newsListViewModel = new NewsListViewModel(context);
        newsListViewModel = new ViewModelProvider((FragmentActivity) context, newsListViewModel).get(NewsListViewModel.class);
    }


    public interface OnItemClickListener {
        void onItemClick(AllNews newsItem, String type, int position);
    }

    /**
     * Replaces the list reference and redraws. Click listeners that are already attached look
     * their entry up at click time, so after a swap they read the new list at their old positions.
     */
    public void setpostitem(List<AllNews> listResponse) {
        this.items = listResponse;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface Callback {
        void onPageRequested(int page);
    }

    public void setCallback(Callback callback) {
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Markers are compared exactly and with case, so an entry whose videoObj is "DFP2" gets
     * DFP2_ADS, while "dfp2" or any unknown marker becomes a plain story.
     */
    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder. It must be tested first, because every later
        // check reads videoObj from the entry.
        if (items.get(position) == null) {
            return load_more_Type;
        }
        if (items.get(position).videoObj.equals("EMPTY")) {
            return ERROR_Type;
        } else if (items.get(position).videoObj.equals("INTERNET")) {
            return INTERNET_Type;
        } else if (items.get(position).videoObj.equals("ABCD")) {
            return Cat_Name_Type;
        } else if (items.get(position).videoObj.equals("DFP1")) {
            return DFP1_ADS;
        } else if (items.get(position).videoObj.equals("DFP2")) {
            return DFP2_ADS;
        } else if (items.get(position).videoObj.equals("COLUMBIA")) {
            return COLUBIA_ADS;
        } else if (items.get(position).videoObj.equals("ADS")) {
            return NATIVE_ADS;
        } else if (items.get(position).videoObj.equals("PUNJABK")) {
            return PK_TYPE;
        } else {
            return single_Type;
        }
    }

    /**
     * Looks up every view that any page layout might hold. In a layout without one of them the
     * field is null, so getView only touches the fields that belong to the page's type.
     */
    static class ViewHolder {
        TextView txttime, titletxt;
        ViewFlipper flipview;
        ImageView btnshare, facebookshare, twittershare, whatsappshare, signalshare, telegramshare;
        ImageView itemimage;
        ViewTreeObserver observer;
        RelativeLayout muliclick;
        RequestOptions requestOptions;
        FrameLayout adViewBanner;
        TextView notryagain;

        public ViewHolder(View v) {
            facebookshare = (ImageView) v.findViewById(R.id.facebook_share);
            twittershare = (ImageView) v.findViewById(R.id.twitter_share);
            signalshare = (ImageView) v.findViewById(R.id.signal_share);
            whatsappshare = (ImageView) v.findViewById(R.id.whatsapp_share);
            telegramshare = (ImageView) v.findViewById(R.id.telegram_share);
            flipview = (ViewFlipper) v.findViewById(R.id.flipview);
            txttime = (TextView) v.findViewById(R.id.txt_time);
            titletxt = (TextView) v.findViewById(R.id.txt_headline);
            itemimage = (ImageView) v.findViewById(R.id.item_image);
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
            btnshare = (ImageView) v.findViewById(R.id.btn_share);
            muliclick = (RelativeLayout) v.findViewById(R.id.muli_click);
            adViewBanner = (FrameLayout) v.findViewById(R.id.adViewBanner);
            notryagain = (TextView) v.findViewById(R.id.no_try_again);
        }
    }


    /**
     * A new page and ViewHolder are built on each call, and convertView is not read. The listeners
     * capture position and fetch the entry when they are clicked.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (getItemViewType(position)) {
            case DFP1_ADS:
            case DFP2_ADS:
            case COLUBIA_ADS:
            case NATIVE_ADS:
                v = inflater.inflate(R.layout.item_dfp1_brief, parent, false);
                break;

            case INTERNET_Type:
                v = inflater.inflate(R.layout.item_internet, parent, false);
                break;
            case ERROR_Type:
                v = inflater.inflate(R.layout.item_empty, parent, false);
                break;

            default:
                v = inflater.inflate(R.layout.item_news_brief, parent, false);
                break;
        }
        final ViewHolder item = new ViewHolder(v);
        if (getItemViewType(position) == single_Type) {

            if (items.get(position) != null) {
                item.observer = item.titletxt.getViewTreeObserver();
                // Fit the headline to the space the layout gives it, ending in an ellipsis
                item.observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Worked case: a 200 px headline box with 40 px lines gives maxline 5, so
                        // at most 4 lines are shown. Before the view is measured its height is 0,
                        // so maxline is 0 and the listener stays registered to try again on the
                        // next pass.
                        int hightheadline = item.titletxt.getHeight();
                        int lineHeight = item.titletxt.getLineHeight();
                        int maxline = hightheadline / lineHeight;
                        if (maxline != 0) {
                            item.titletxt.setMaxLines(maxline - 1);
                            // setMaxLines asks for another layout pass, so the listener removes
                            // itself once the headline is fitted, or the page is laid out again
                            // on every frame.
                            item.titletxt.setText(items.get(position).getLongHeadline());
                            item.titletxt.setEllipsize(TextUtils.TruncateAt.END);
                            item.titletxt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
                // The same view model method also loads the image for the native image ad below.
                newsListViewModel.imageload(items.get(position).imgname, item.itemimage);
                // "SHARE" and "open" are only tags passed to the listener; its owner decides what
                // each one does.
                item.btnshare.setOnClickListener(v1 -> onItemClickListener.onItemClick(items.get(position), "SHARE", position));

                item.muliclick.setOnClickListener(v12 -> onItemClickListener.onItemClick(items.get(position), "open", position));
                // Each icon targets one app by package name and passes a display label that is
                // used only for the analytics event. The image URL is always empty here.
                item.facebookshare.setOnClickListener(v14 -> socialappshare(context, items.get(position), "com.facebook.katana", "facebook", ""));
                item.twittershare.setOnClickListener(v13 -> socialappshare(context, items.get(position), "com.twitter.android", "twitter", ""));
                item.signalshare.setOnClickListener(v14 -> socialappshare(context, items.get(position), "org.thoughtcrime.securesms", "Signal", ""));
                item.whatsappshare.setOnClickListener(v15 -> socialappshare(context, items.get(position), "com.whatsapp", "Whatsapp", ""));
                item.telegramshare.setOnClickListener(v16 -> socialappshare(context, items.get(position), "org.telegram.messenger", "Telegram", ""));
            }


        } else if (getItemViewType(position) == NATIVE_ADS) {
            // Each ad kind loads only when its show flag is exactly "y", which is also the default
            // when the flag is unset; any other value leaves the ad frame empty. The unit id and
            // the size string have built-in fallbacks.
            if (SharedPreferenceUtils.getInstance(context).getStringValue("list_news_ads_show", "y").equals("y")) {
                adscall(SharedPreferenceUtils.getInstance(context).getStringValue("list_news_ads", "YOUR_AD_UNIT_ID_1"), SharedPreferenceUtils.getInstance(context).getStringValue("list_news_size", "336X280"), item.adViewBanner, context);
            }
        } else if (getItemViewType(position) == DFP1_ADS) {
            if (SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_1_show", "y").equals("y")) {
                adscall(SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_1", "YOUR_AD_UNIT_ID_2"), SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_1_size", "336X280"), item.adViewBanner, context);
            }
        } else if (getItemViewType(position) == DFP2_ADS) {
            if (SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_2_show", "y").equals("y")) {
                adscall(SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_2", "YOUR_AD_UNIT_ID_2"), SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_2_size", "320X100"), item.adViewBanner, context);
            }
        } else if (getItemViewType(position) == COLUBIA_ADS) {
            // COLUBIA_ADS also goes through the Ad Manager banner path, using the story-page mid
            // slot keys.
            if (SharedPreferenceUtils.getInstance(context).getStringValue("dfp_story_mid_show", "y").equals("y")) {
                adscall(SharedPreferenceUtils.getInstance(context).getStringValue("dfp_story_page_mid", "YOUR_AD_UNIT_ID_3"), SharedPreferenceUtils.getInstance(context).getStringValue("dfp_story_mid_size", "336X280"), item.adViewBanner, context);
            }
        }  else if (getItemViewType(position) == INTERNET_Type) {
            // The no-connection page and the empty page both send a null entry with "RE_TRY", so
            // the listener must not read the entry for this tag.
            item.notryagain.setOnClickListener(v12 -> onItemClickListener.onItemClick(null, "RE_TRY", position));
        } else if (getItemViewType(position) == ERROR_Type) {
            item.notryagain.setOnClickListener(v13 -> onItemClickListener.onItemClick(null, "RE_TRY", position));
        }
        return v;

    }

    /**
     * Converts the preference size string to an AdSize and starts a banner load into the given
     * frame. Nothing is shown until the ad arrives.
     */
    public static void adscall(String adsid, String sizead, final FrameLayout adViewBanner, final Context mContext) {
        AdSize adssize = getAdSize(sizead);
        initDfpAd(adsid, adssize, adViewBanner, mContext);
    }

    // Parses sizes written as "WIDTHXHEIGHT", e.g. "336X280"
    public static AdSize getAdSize(String sizead) {
        // Traced cases: "336X280" splits into 336 and 280. An empty or blank string leaves
        // sectionSize null, and a lowercase "320x100" splits into a single part, so reading the
        // parts throws and the inner catch uses 336 by 250. "abcXdef" gets past the split but
        // fails parseInt, and a null string fails at trim; both land in the outer catch with 320
        // by 100.
        AdSize adSize = null;
        try {
            String[] sectionSize = null;
            if (sizead.trim().length() > 0) {
                sectionSize = sizead.split("X");
            }

            String getwidth = "";
            String getheight = "";
            try {
                getwidth = sectionSize[0];
                getheight = sectionSize[1];
            } catch (Exception e) {
                getwidth = "336";
                getheight = "250";
            }

            adSize = new AdSize(Integer.parseInt(getwidth), Integer.parseInt(getheight));
        } catch (Exception e) {
            adSize = new AdSize(320, 100);
        }
        return adSize;
    }

    /**
     * Builds a new banner on every call. The banner joins the frame only in onAdLoaded, so a
     * failed load leaves the frame as it was.
     */
    public static void initDfpAd(String adsId, AdSize adSize, final FrameLayout adViewBanner, final Context mContext) {

        final AdManagerAdView mPublisherAdView = new AdManagerAdView(mContext);
        mPublisherAdView.setAdUnitId(adsId);
        mPublisherAdView.setAdSizes(adSize);
        AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();
        if (adRequest.build() != null) {
            mPublisherAdView.loadAd(adRequest.build());
        }
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A view can have only one parent, and addView throws if it already has one, so
                // the banner is first detached from any earlier parent.
                if (mPublisherAdView.getParent() != null) {
                    ((ViewGroup) mPublisherAdView.getParent()).removeView(mPublisherAdView);
                }
                // This one-shot listener only unregisters itself on its first pass. It checks
                // isAlive first because calling remove on a dead observer throws.
                adViewBanner.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                ViewTreeObserver obs = adViewBanner.getViewTreeObserver();
                                if (obs.isAlive()) {
                                    obs.removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                // Added without clearing the frame, unlike the two native ad builders below, which
                // call removeAllViews first.
                adViewBanner.addView(mPublisherAdView);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }


    /**
     * Inflates a native video ad view, binds its headline, video, advertiser and attribution
     * slots, fills them from adItem, and makes it the frame's only child. Text is cut to fit: a
     * 17-character call-to-action such as "Download Now Free" becomes "Download Now..." (the first
     * 12 characters plus an ellipsis), and brand text longer than 25 characters is cut the same
     * way.
     */
    public void populateContentAdViewVideo(Context context, Item adItem, boolean showInstallButton, FrameLayout adViewBanner) {
        ColombiaNativeVideoAdView adApp;
        LinearLayout adsParent = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adsParent.setOrientation(LinearLayout.HORIZONTAL);
        adsParent.setLayoutParams(params);
        adApp = (ColombiaNativeVideoAdView) inflater.inflate(R.layout.cl_ads_detail_mid_video, adsParent, false);
        LinearLayout.LayoutParams params123 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params123.weight = 1.0f;
        adApp.setLayoutParams(params123);
        adsParent.addView(adApp);
        adApp.setHeadlineView(adApp.findViewById(R.id.contentad_headline));
        adApp.setVideoView((ColombiaVideoView) adApp.findViewById(R.id.video_ad_view));
        adApp.setAdvertiserView(adApp.findViewById(R.id.contentad_advertiser));
        adApp.setAttributionTextView(adApp.findViewById(R.id.adAttributionText));

        // With the flag off, the install button is hidden and never bound as the call-to-action
        // view.
        if (showInstallButton) {
            adApp.setCallToActionView(adApp.findViewById(R.id.install_button));
            adApp.findViewById(R.id.install_button).setVisibility(View.VISIBLE);
            if (adItem.getCtaText() != null) {
                String callstring = adItem.getCtaText();
                if (adItem.getCtaText().length() > 12) {
                    callstring = adItem.getCtaText().substring(0, 12) + "...";
                }
                ((TextView) adApp.getCallToActionView()).setText(callstring);
            }
        } else
            adApp.findViewById(R.id.install_button).setVisibility(View.GONE);

        if (adItem.getTitle() != null) {
            ((TextView) adApp.getHeadlineView()).setText(adItem.getTitle());
        }
        if (adItem.getBrandText() != null) {
            String brandtext = adItem.getBrandText();
            try {
                if (adItem.getBrandText().length() > 25) {
                    brandtext = adItem.getBrandText().substring(0, 25) + "...";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) adApp.getAdvertiserView()).setText(brandtext);
        }
        if (adItem.getAdAttributionText() != null) {
            ((TextView) adApp.getAttributionTextView()).setText(adItem.getAdAttributionText());
        }

        adApp.getVideoView().autoPause();
        // The frame's old children are cleared so only this ad remains. The ad view still belongs
        // to the temporary horizontal wrapper, so it is detached from it before being added to the
        // frame.
        adViewBanner.removeAllViews();
        if (adApp.getParent() != null) {
            ((ViewGroup)adApp.getParent()).removeView(adApp);
        }
        adApp.commitItem(adItem);
        adViewBanner.addView(adApp);
    }


    /**
     * Builds a native image ad the same way as the video builder. The flags act as follows:
     * showInstallButton binds the small icon view, while isColumbiaIcon shows and binds the
     * install button with its trimmed call-to-action text.
     */
    public void populateContentAdView(Context context, Item adItem, boolean showInstallButton, boolean isColumbiaIcon, FrameLayout adViewBanner) {

        AdView adApp;
        LinearLayout adsParent = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adsParent.setOrientation(LinearLayout.HORIZONTAL);
        adsParent.setLayoutParams(params);
        adApp = (AdView) inflater.inflate(R.layout.cl_ads_detail_mid, adsParent, false);
        LinearLayout.LayoutParams params123 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params123.weight = 1.0f;
        adApp.setLayoutParams(params123);
        if (adApp.getParent() != null) {
            ((ViewGroup) adApp.getParent()).removeView(adApp);
        }
        if (adsParent.getParent() != null) {
            ((ViewGroup) adsParent.getParent()).removeView(adsParent);
        }
        adsParent.addView(adApp);

        adApp.setHeadlineView(adApp.findViewById(R.id.contentad_headline));
        adApp.setImageView(adApp.findViewById(R.id.contentad_image));
        adApp.setAdvertiserView(adApp.findViewById(R.id.contentad_advertiser));
        adApp.setAttributionTextView(adApp.findViewById(R.id.adAttributionText));

        if (showInstallButton) {
            adApp.setColombiaView((ImageView) adApp.findViewById(R.id.nativeColomIcon));
        }

        if (isColumbiaIcon) {
            adApp.setCallToActionView(adApp.findViewById(R.id.install_button));
            adApp.findViewById(R.id.install_button).setVisibility(View.VISIBLE);
            if (adItem.getCtaText() != null) {
                String callstring = adItem.getCtaText();
                if (adItem.getCtaText().length() > 12) {
                    callstring = adItem.getCtaText().substring(0, 12) + "...";
                }
                ((TextView) adApp.getCallToActionView()).setText(callstring);
            }
        } else
            adApp.findViewById(R.id.install_button).setVisibility(View.GONE);

        if (adItem.getTitle() != null) {
            ((TextView) adApp.getHeadlineView()).setText(adItem.getTitle());
        }
        if (adItem.getBrandText() != null) {
            String brandtext = adItem.getBrandText();
            try {
                if (adItem.getBrandText().length() > 25) {
                    brandtext = adItem.getBrandText().substring(0, 25) + "...";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) adApp.getAdvertiserView()).setText(brandtext);
        }
        if (adItem.getAdAttributionText() != null) {
            ((TextView) adApp.getAttributionTextView()).setText(adItem.getAdAttributionText());
        }


        // An ad without an image URL keeps whatever the layout shows in the image slot.
        if (adItem.getImageUrl() != null) {
            newsListViewModel.imageload(adItem.getImageUrl(), (ImageView) adApp.getImageView());
        }


        adViewBanner.removeAllViews();
        if (adApp.getParent() != null) {
            ((ViewGroup) adApp.getParent()).removeView(adApp);
        }
        adViewBanner.addView(adApp);

        // Here the item is committed after the view joins the frame, whereas the video builder
        // commits it before adding.
        adApp.commitItem(adItem);

    }


    @Override
    public void onClick(View view) {

    }

    public void socialappshare(Context context, AllNews shareitem, String appname, String shareappname, String imgurl) {

        final ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Share using...");
        mProgress.show();

        String url = "http://news.example/";

        if (shareitem.newsUrl != null) {
            url = shareitem.newsUrl;
        }

        // The story is recorded app-wide in MyApplication.shareitem before the async call and
        // again on success, and the stored share app name is reset to null each time, so other
        // code reading those values sees this story.
        MyApplication.getInstance().setShareapplicationName(null);
        MyApplication.shareitem = new AllNews();
        MyApplication.shareitem = shareitem;


        Uri urlhits = Uri.parse(url);
        Uri.Builder builder = urlhits.buildUpon();
        builder.appendQueryParameter("story", String.valueOf(shareitem.newsId));
        Uri uri = builder.build();
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(uri.toString())).setDomainUriPrefix("https://links.example").setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.mivedex").setMinimumVersion(1).setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.mivedex")).build()).setIosParameters(new DynamicLink.IosParameters.Builder("com.hindsamachar.jagbaniiphone").setAppStoreId("YOUR_APP_STORE_ID").setFallbackUrl(Uri.parse("https://itunes.apple.com/in/app/idYOUR_APP_STORE_ID?mt=8")).setMinimumVersion("3.1.9").build()).buildShortDynamicLink()
                .addOnSuccessListener(result -> {
                    // Both the success and the failure callback dismiss the dialog.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    // Stored in a field, so the most recent short link stays on the adapter after
                    // the share.
                    dynamicLinkUri = result.getShortLink();


                    MyApplication.getInstance().setShareapplicationName(null);
                    MyApplication.shareitem = new AllNews();
                    MyApplication.shareitem = shareitem;

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Limiting the intent to one package means a missing app throws
                    // ActivityNotFoundException instead of opening a chooser. That case shows a
                    // toast and skips the analytics event below.
                    intent.setPackage(appname);
                    intent.putExtra(Intent.EXTRA_TEXT, "Mivedex News:  " + shareitem.headLine + "\n" + dynamicLinkUri + "\n" + context.getResources().getString(R.string.app_link_share));

                    try {
                        context.startActivity(intent);

                        // Logged only after startActivity returns without throwing, with imgurl
                        // passed through unchanged.
                        FirebaseHelper.clickarticle(context, "Social Share", shareappname, "News Detail  Screen", shareitem.auth_name, imgurl, shareitem.crtdDate, shareitem.newsId, shareitem.dtls, shareitem.tagsKeys, "TEXT", String.valueOf(shareitem.authorId), shareitem.estimated_reading_time, "Story", "Article_share");
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "App is not installed.", Toast.LENGTH_SHORT).show();
                    }

                })
                .addOnFailureListener(exception -> {
                    // When the link cannot be built nothing is shared, and the user sees a toast
                    // asking to try again.
                    exception.printStackTrace();
                    mProgress.dismiss();
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                });
    }

    Uri dynamicLinkUri;

}
