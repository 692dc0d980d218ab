package com.mivedex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.bumptech.glide.RequestManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.mivedex.R;
import com.mivedex.model.Currencymodel.Currencydata;
import com.mivedex.model.Pollution.PollutionModel;
import com.mivedex.model.cryptomodel.Rate;
import com.mivedex.model.oilmodel.OilModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.ui.activity.WeatherViewActivity;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;
import com.ixvevel.colombia.android.internal.ColombiaException;
import com.ixvevel.colombia.android.service.AdView;
import com.ixvevel.colombia.android.service.Colombia;
import com.ixvevel.colombia.android.service.ColombiaAdManager;
import com.ixvevel.colombia.android.service.ColombiaAdRequest;
import com.ixvevel.colombia.android.service.ColombiaCarouselAdView;
import com.ixvevel.colombia.android.service.ColombiaNativeVideoAdView;
import com.ixvevel.colombia.android.service.ColombiaVideoView;
import com.ixvevel.colombia.android.service.Item;
import com.ixvevel.colombia.android.service.ItemResponse;
import com.ixvevel.colombia.android.service.PublisherAdRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder matches. Each value must
     * stay distinct, or two row kinds would share one holder class. The numbers are not ordered by
     * meaning and 4 is not used, so a new type only needs a fresh number and a branch in both
     * methods.
     */
    private static final int weather_Type = 0;
    private static final int single_Type = 1;
    private static final int multi_Type = 2;
    private static final int video_Type = 3;
    private static final int load_more_Type = 5;
    private static final int Cat_Name_Type = 6;
    private static final int DFP1_ADS = 7;
    private static final int DFP2_ADS = 8;
    private static final int COLUBIA_ADS = 9;
    private static final int NATIVE_ADS = 10;
    private static final int AIR_Type = 11;
    private static final int weather_error_Type = 17;
    private static final int AIR_error_Type = 18;
    /**
     * Returned for weather and air cards the user has switched off in preferences, and always for
     * "AIRERROR". It inflates a layout that binds no data.
     */
    private static final int _Typedisble = 19;
    private static final int MIVEDEX_TYPE = 20;
    private static final int oil_Type = 21;
    private static final int currency_Type = 22;
    private static final int cryptocurrency_Type = 23;
    private static final int LOGIN_Type = 12;
    private static final int ERROR_Type = 14;
    private static final int INTERNET_Type = 13;
    private static final int City_null = 15;
    private static final int Permission_granted = 16;
    public MyApplication myApplication;
    /**
     * Scratch slot that setimage overwrites on every call with the icon drawable it picks; it
     * carries no state between binds.
     */
    public Drawable drawable;
    /**
     * Reference instant for every relative time label. It is captured in the constructor and again
     * in setpostitem only, so labels are measured from the last list load rather than from the
     * moment a row is bound. setAllNewsList does not refresh it.
     */
    public Calendar calendar;
    /**
     * Shared by all ColubiaViewHolder instances; each holder's constructor replaces it, and each
     * onBind resets whichever manager it currently holds.
     */
    private ColombiaAdManager adManager;
    /**
     * Activity-scoped view model used by holders for image loading and for the crypto rates feed.
     */
    NewsListViewModel newsListViewModel;
    RequestManager with;
    /**
     * Scratch result of printDifference. It is a field, so its value outlives a call; each
     * successful call overwrites it before returning.
     */
    private String time;
    /**
     * Last date parsed by printDifference, kept as a field between calls.
     */
    Date endDate = null;
    /**
     * Parses crtdDate strings such as "2024-01-05T14:30:00". It sets no time zone, so
     * SimpleDateFormat reads them in the device's default zone.
     */
    SimpleDateFormat dateTimeFormatter;
    private final OnItemClickListener onItemClickListener;
    /**
     * Time of the last accepted weather-card tap, shared by every weather holder this adapter
     * creates, so the two-second guard applies across all of them.
     */
    private long mLastClickTime = 0;
    private final Context context;
    /**
     * Held by reference, not copied: setdateclear empties the caller's list object, and any change
     * the host makes to it shows after the next notify. Must not be null, since getItemCount and
     * every bind read it.
     */
    private List<AllNews> allNewsList;
    private List<PollutionModel> pollutionModelList;
    /**
     * Page name handed to the native ad request in ColubiaViewHolder together with albumid and the
     * row position.
     */
    String _page;
    /**
     * Gallery URLs of the most recently bound multi-image row. MultiViewHolder writes it in
     * onBind, so at any moment it holds only the last bound row's images.
     */
    private List<String> imagelist;
    private final long albumid;
    /**
     * Side data for the fuel, currency, weather and air cards. Each stays null until its setter
     * runs; the binding holders check oil and weather for null or empty, while the air card relies
     * on a catch.
     */
    private List<OilModel> oilModelList;
    private Currencydata currencyModels;
    private List<com.mivedex.model.weathermodel.List> weatherModelList;


    /**
     * pagename and albid are used only for native ad requests; with is passed to each multi-image
     * row's inner adapter.
     */
    public NewsListAdapter(String pagename, long albid, RequestManager with, Context context, List<AllNews> allNewsList,
                           OnItemClickListener onItemClickListener) {
        this._page = pagename;
        this.albumid = albid;
        this.context = context;
        this.with = with;
        this.allNewsList = allNewsList;
        this.onItemClickListener = onItemClickListener;
        // This instance is not necessarily the one kept: it serves as the factory for the
        // ViewModelProvider call below, which returns the activity's stored NewsListViewModel if
        // one already exists and creates one through this factory otherwise. NewsListViewModel
        // therefore has to act as a ViewModelProvider.Factory.
        newsListViewModel = new NewsListViewModel(context);
        calendar = Calendar.getInstance();
        // The cast throws ClassCastException unless the context is a FragmentActivity.
        newsListViewModel = new ViewModelProvider((FragmentActivity) context, newsListViewModel).get(NewsListViewModel.class);
        dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    }

    /**
     * Entry point used by the ad holders: turns a size string such as "336X280" into an AdSize and
     * starts loading a banner into the given frame.
     */
    public static void adscall(String adsid, String size, FrameLayout adViewBanner, Context context) {
        initDfpAd(adsid, getAdSize(size), adViewBanner, context);
    }

    /**
     * Builds a fresh AdManagerAdView for each call and starts the load at once. The view is
     * attached to adViewBanner only in onAdLoaded, so a failed load leaves the frame empty and
     * nothing else reacts to the failure.
     */
    public static void initDfpAd(String ads_id, AdSize adSize, FrameLayout adViewBanner, Context context) {
        AdManagerAdView mPublisherAdView = new AdManagerAdView(context);
        mPublisherAdView.setAdUnitId(ads_id);
        mPublisherAdView.setAdSizes(adSize);
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // The extras bundle attached below is empty, so the request carries no custom network
        // parameters.
        if (builder.build() != null) {
            final Bundle extras = new Bundle();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            // A freshly created view is not loading yet, so this call normally goes through.
            if (!mPublisherAdView.isLoading())
                mPublisherAdView.loadAd(builder.build());

        }

        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A view can have only one parent and addView throws IllegalStateException
                // otherwise, so the banner is detached from any earlier parent before being added
                // to this frame.
                if (mPublisherAdView.getParent() != null) {
                    ((ViewGroup) mPublisherAdView.getParent()).removeView(mPublisherAdView);
                }
                // The listener removes itself on the first layout pass after the banner is added,
                // so it runs at most once and does no other work.
                adViewBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver viewTreeObserver = adViewBanner.getViewTreeObserver();
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                    }

                });
                adViewBanner.addView(mPublisherAdView);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

            }
        });
    }

    /**
     * Parses a "widthXheight" string into an AdSize with a two-level fallback. "336X280" splits
     * into "336" and "280" and gives new AdSize(336, 280), AdSize taking width first. The
     * separator is an uppercase X only.
     */
    public static AdSize getAdSize(String size) {
        AdSize adSize;
        try {
            String adSize_height;
            String adSize_width;
            String splitIntHWSize[] = null;
            // For a blank string the array stays null, and the index access below throws, which
            // the inner catch turns into the default.
            if (size.trim().length() > 0)
                splitIntHWSize = size.split("X");

            // A string with no "X", such as "320x100", yields one element, so reading index 1
            // throws ArrayIndexOutOfBoundsException and the pair falls back to "336" and "250".
            try {
                adSize_height = splitIntHWSize[0];
                adSize_width = splitIntHWSize[1];
            } catch (Exception e) {
                adSize_height = "336";
                adSize_width = "250";
            }
            // Non-numeric parts, as in "abcXdef", make parseInt throw NumberFormatException, which
            // only the outer catch handles.
            adSize = new AdSize(Integer.parseInt(adSize_height), Integer.parseInt(adSize_width));
        } catch (Exception e) {
            // Also reached when size is null, since size.trim() throws inside the outer try.
            adSize = new AdSize(320, 100);
        }
        return adSize;
    }

    /**
     * Replaces the list and resets the reference instant, so relative times restart from now.
     */
    public void setpostitem(List<AllNews> allNewsList) {
        this.allNewsList = allNewsList;
        calendar = Calendar.getInstance();
        notifyDataSetChanged();
    }

    /**
     * Each of these setters stores its data for the matching card and rebinds every row, not just
     * the card.
     */
    public void setweatherdata(List<com.mivedex.model.weathermodel.List> weatherModelList) {
        this.weatherModelList = weatherModelList;
        notifyDataSetChanged();
    }

    public void setoildata(List<OilModel> oilModelList) {
        this.oilModelList = oilModelList;
        notifyDataSetChanged();
    }

    public void setcurrencydata(Currencydata currencyModels) {
        this.currencyModels = currencyModels;
        notifyDataSetChanged();
    }

    public void setairdata(List<PollutionModel> pollutionModelList) {
        this.pollutionModelList = pollutionModelList;
        notifyDataSetChanged();
    }


    /**
     * Clears the list in place, which also empties the list object the caller passed in, then
     * rebinds so the feed shows no rows.
     */
    public void setdateclear() {
        if (!this.allNewsList.isEmpty())
            this.allNewsList.clear();
        notifyDataSetChanged();
    }

    /**
     * The argument is not read; the call only triggers a full rebind, and crypto rows get their
     * data from the view model's LiveData instead.
     */
    public void setCryptoCurrencydata(String currencyModels) {
        notifyDataSetChanged();
    }


    /**
     * Every holder type implements BaseViewHolder.onBind(position) and reads its own entry from
     * allNewsList, so binding goes through this single call.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    /**
     * Inflates the layout for the type chosen by getItemViewType. The ad holders receive parent's
     * context because they start their ad loads in the constructor, so an ad is requested once per
     * created holder rather than once per bind.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == single_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new SingleViewHolder(view);
        } else if (viewType == multi_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_image, parent, false);
            return new MultiViewHolder(view);
        } else if (viewType == video_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == load_more_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loader_more, parent, false);
            return new LoadMoreHolder(view);
        } else if (viewType == Cat_Name_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_name, parent, false);
            return new CatNameHolder(view);
        } else if (viewType == DFP1_ADS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dfp1, parent, false);
            return new DFP1ViewHolder(view, parent.getContext());
        } else if (viewType == DFP2_ADS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dfp2, parent, false);
            return new DFP2ViewHolder(view, parent.getContext());
        } else if (viewType == COLUBIA_ADS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native, parent, false);
            return new NATIVE1ViewHolder(view, parent.getContext());
        } else if (viewType == NATIVE_ADS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native, parent, false);
            return new NATIVEViewHolder(view, parent.getContext());
        } else if (viewType == weather_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather, parent, false);
            return new WeatherViewHolder(view);
        } else if (viewType == weather_error_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_error, parent, false);
            return new WeatherErrorViewHolder(view);
        } else if (viewType == AIR_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.air_row_items, parent, false);
            return new AirViewHolder(view);
        } else if (viewType == AIR_error_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.air_error_row_items, parent, false);
            return new AirErrorViewHolder(view);
        } else if (viewType == _Typedisble) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disable, parent, false);
            return new DisableViewHolder(view);
        } else if (viewType == LOGIN_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_row_items, parent, false);
            return new LoginHolder(view);
        } else if (viewType == ERROR_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        } else if (viewType == INTERNET_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_internet, parent, false);
            return new InternetHolder(view);
        } else if (viewType == City_null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_citynull, parent, false);
            return new CityNull(view);
        } else if (viewType == Permission_granted) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permissiogranted, parent, false);
            return new Permissiogranted(view);
        } else if (viewType == MIVEDEX_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mivedex, parent, false);
            return new Jagbanitype(view);
        } else if (viewType == oil_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil, parent, false);
            return new Oiltype(view);
        } else if (viewType == currency_Type) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currency, parent, false);
            return new Currencytype(view);
        } else if (viewType == cryptocurrency_Type) {
            // Crypto rows reuse the currency layout and differ only in the holder that fills its
            // inner list.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currency, parent, false);
            return new CryptoCurrencytype(view);
        }
        // Fallback for any id not matched above; it uses the adapter's context rather than
        // parent's.
        view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new SingleViewHolder(view);
    }

    /**
     * Unlike setpostitem, this does not refresh calendar, so relative times keep counting from the
     * previous reference instant.
     */
    public void setAllNewsList(List<AllNews> allNewsList) {
        this.allNewsList = allNewsList;
        notifyDataSetChanged();
    }

    /**
     * Besides choosing a row type, this may write to the entry: savetextcolor runs one database
     * query for each ordinary entry every time RecyclerView asks for the type.
     */
    @Override
    public int getItemViewType(int position) {
        // Refresh the saved flag for every entry that is not a placeholder card
        if (allNewsList.get(position) != null && !allNewsList.get(position).videoObj.equals("EMPTY")
                && !allNewsList.get(position).videoObj.equals("INTERNET") && !allNewsList.get(position).videoObj.equals("ABCD")
                && !allNewsList.get(position).videoObj.equals("DFP1") && !allNewsList.get(position).videoObj.equals("DFP2")
                && !allNewsList.get(position).videoObj.equals("COLUMBIA") && !allNewsList.get(position).videoObj.equals("ADS")
                && !allNewsList.get(position).videoObj.equals("WEATHER") && !allNewsList.get(position).videoObj.equals("WEATHERERROR")
                && !allNewsList.get(position).videoObj.equals("AIRERROR") && !allNewsList.get(position).videoObj.equals("AIR")
                && !allNewsList.get(position).videoObj.equals("MIVEDEX")) {
            savetextcolor(position);
        }
        // Marker strings are tested before the gallery check. So "MIVEDEX", "Oil", "Currency" and
        // "CryptoCurrency" reach their own types only when gallImgs is null; a marker entry that
        // carries gallery images renders as a single or multi row. Every non-null entry needs a
        // non-null videoObj.
        if (allNewsList.get(position) == null) {
            return load_more_Type;
        } else if (allNewsList.get(position).videoObj.equals("null")) {
            return City_null;
        } else if (allNewsList.get(position).videoObj.equals("PERMISSION_GRANTED")) {
            return Permission_granted;
        } else if (allNewsList.get(position).videoObj.equals("EMPTY")) {
            return ERROR_Type;
        } else if (allNewsList.get(position).videoObj.equals("INTERNET")) {
            return INTERNET_Type;
        } else if (allNewsList.get(position).videoObj.equals("youtube")) {
            return video_Type;
        } else if (allNewsList.get(position).videoObj.equals("dukrs")) {
            return video_Type;
        } else if (allNewsList.get(position).videoObj.equals("facebook")) {
            return video_Type;
        } else if (allNewsList.get(position).videoObj.equals("ABCD")) {
            return Cat_Name_Type;
        } else if (allNewsList.get(position).videoObj.equals("DFP1")) {
            return DFP1_ADS;
        } else if (allNewsList.get(position).videoObj.equals("DFP2")) {
            return DFP2_ADS;
        } else if (allNewsList.get(position).videoObj.equals("COLUMBIA")) {
            return COLUBIA_ADS;
        } else if (allNewsList.get(position).videoObj.equals("ADS")) {
            return NATIVE_ADS;
        } else if (allNewsList.get(position).videoObj.equals("WEATHER")) {
            if (SharedPreferenceUtils.getInstance(context).getStringValue("weather_card", "y").equals("y"))
                return weather_Type;
            return _Typedisble;
        } else if (allNewsList.get(position).videoObj.equals("WEATHERERROR")) {
            if (SharedPreferenceUtils.getInstance(context).getStringValue("weather_card", "y").equals("y"))
                return weather_error_Type;
            return _Typedisble;
        } else if (allNewsList.get(position).videoObj.equals("AIR")) {
            if (SharedPreferenceUtils.getInstance(context).getStringValue("pollution_card", "y").equals("y"))
                return AIR_Type;
            return _Typedisble;
        } else if (allNewsList.get(position).videoObj.equals("AIRERROR")) {
            return _Typedisble;
        } else if (allNewsList.get(position).videoObj.equals("LOGIN")) {
            return LOGIN_Type;
        } else if (allNewsList.get(position).gallImgs != null && allNewsList.get(position).gallImgs.size() < 3) {
            return single_Type;
        } else if (allNewsList.get(position).gallImgs != null && allNewsList.get(position).gallImgs.size() >= 3) {
            return multi_Type;
        } else if (allNewsList.get(position).videoObj.equals("MIVEDEX")) {
            return MIVEDEX_TYPE;
        } else if (allNewsList.get(position).videoObj.equals("Oil")) {
            return oil_Type;
        } else if (allNewsList.get(position).videoObj.equals("Currency")) {
            return currency_Type;
        } else if (allNewsList.get(position).videoObj.equals("CryptoCurrency")) {
            return cryptocurrency_Type;
        } else {
            return single_Type;
        }
    }

    /**
     * Counts placeholder, ad and card entries as well, since each of them is a row.
     */
    @Override
    public int getItemCount() {
        return allNewsList.size();
    }

    /**
     * Builds a label such as "2 hr ago" from endDateTime minus startDate. Any parse failure,
     * including a null endDateTime, returns an empty string and skips the time-zone step.
     */
    public String printDifference(Date startDate, String endDateTime, String timezone) {
        try {
            endDate = dateTimeFormatter.parse(endDateTime);


        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        if (endDate != null) {
            // For a past article this difference is negative. Java long division truncates toward
            // zero, so every component below keeps the minus sign: 2 h 30 min before start gives
            // -9,000,000 ms, then 0 days, -2 hours, -30 minutes.
            long different = endDate.getTime() - startDate.getTime();

            long secondsInMilli = 1000;
            long hourMilli = 60 * 1000 * 60;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            // Each unit is taken by division and the remainder is passed on, and only the largest
            // non-zero unit is shown below.
            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            // Uses hourMilli, which has the same value as hoursInMilli (3,600,000 ms).
            long elapsedHours = different / hourMilli;
            different = different % hourMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            // Negating makes a past day count positive so the 29-day test works: 10 days ago gives
            // -10, then 10, then "10 day ago".
            if (elapsedDays != 0) {
                elapsedDays = -elapsedDays;
                if (elapsedDays <= 29) {
                    time = elapsedDays + " day ago";
                } else {

                    // From 30 days on, whole months are shown. 45 days ago gives 45 / 30 = 1,
                    // stored as -1, so the text is "-1 month ago" until the minus is stripped
                    // below; 65 days gives "2 month ago".
                    long e = elapsedDays / 30;
                    elapsedDays = -e;
                    time = elapsedDays + " month ago";
                }
            } else if (elapsedHours != 0) {
                // Hours, minutes and seconds keep their sign here and lose it only in the replace
                // below, so "-2 hr ago" becomes "2 hr ago".
                time = elapsedHours + " hr ago";
            } else if (elapsedMinutes != 0) {
                time = elapsedMinutes + " min ago";
            } else if (elapsedSeconds != 0) {
                time = elapsedSeconds + " sec ago";
            } else {
                // Less than one second apart in either direction.
                time = "0 sec";
            }

            // Past and future differences are shown without a sign
            try {
                time = time.replace("-", "");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Outside Indian time zones the label is marked as IST and loses the "ago"
        time = (!timezone.toLowerCase().equals("asia/kolkata") && !timezone.toLowerCase().equals("asia/calcutta")) ? time.concat(" (IST)").replace("ago", "") : time;
        return time;
    }

    /**
     * Looks up MyNewss rows whose news_id equals this entry's newsId and marks the entry saved
     * when at least one exists, so the saved state follows the local table on each type query.
     */
    public void savetextcolor(int position) {
        List<MyNewss> savelist = new Select().from(MyNewss.class)
                .where("news_id = ?", allNewsList.get(position).newsId)
                .execute();

        allNewsList.get(position).setSaved(savelist.size() != 0);

    }

    /**
     * Implemented by the host. imageId is the bound entry and is null for the login card; type
     * tells the host which action was taken.
     */
    public interface OnItemClickListener {
        void onItemClick(AllNews imageId, String type, int position);
    }

    /**
     * Holder for MIVEDEX rows; the inflated layout carries the whole content and nothing is bound
     * per position.
     */
    static class Jagbanitype extends BaseViewHolder {

        Jagbanitype(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position) {

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Blank row for cards switched off in preferences; it binds nothing, so it stays in the list
     * without content.
     */
    static class DisableViewHolder extends BaseViewHolder {

        DisableViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onBind(int position) {

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * First banner slot. The ad is requested once, when the holder is created, and onBind does
     * nothing, so a recycled holder keeps showing the banner it already loaded.
     */
    public static class DFP1ViewHolder extends BaseViewHolder {
        FrameLayout adViewBanner;

        DFP1ViewHolder(View itemView, Context context) {
            super(itemView);
            adViewBanner = (FrameLayout) (itemView.findViewById(R.id.adViewBanner));
            // The slot is shown unless dfp_home_screen_1_show is set to something other than "y";
            // the unit id and size come from preferences, with "336X280" as the default size.
            if (SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_1_show", "y").equals("y"))
                adscall(SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_1", "/00000000/pk_android_home-1"), SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_1_size", "336X280"), adViewBanner, context);

        }

        @Override
        public void onBind(int position) {
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Second banner slot with its own preference keys and a default size of "320X100"; like the
     * first slot, it loads once per created holder.
     */
    public static class DFP2ViewHolder extends BaseViewHolder {
        FrameLayout adViewBanner;

        DFP2ViewHolder(View itemView, Context context) {
            super(itemView);
            adViewBanner = (FrameLayout) (itemView.findViewById(R.id.adViewBanner));
            if (SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_2_show", "y").equals("y"))
                adscall(SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_2", "/00000000/pk_android_home-1"), SharedPreferenceUtils.getInstance(context).getStringValue("dfp_home_screen_2_size", "320X100"), adViewBanner, context);

        }

        @Override
        public void onBind(int position) {
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Banner slot for "ADS" entries, governed by the list_news_* preference keys and loaded into
     * the native_ads frame.
     */
    public static class NATIVEViewHolder extends BaseViewHolder {
        FrameLayout nativeads;

        NATIVEViewHolder(View itemView, Context context) {
            super(itemView);
            nativeads = (FrameLayout) itemView.findViewById(R.id.native_ads);
            if (SharedPreferenceUtils.getInstance(context).getStringValue("list_news_ads_show", "y").equals("y"))
                adscall(SharedPreferenceUtils.getInstance(context).getStringValue("list_news_ads", "ca-app-pub-0000000000000000/0000000000"), SharedPreferenceUtils.getInstance(context).getStringValue("list_news_size", "336X280"), nativeads, context);


        }

        @Override
        public void onBind(int position) {
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Banner slot for "COLUMBIA" entries, using the dfp_story_* preference keys; it is a Google ad
     * view like the others despite the row name.
     */
    public static class NATIVE1ViewHolder extends BaseViewHolder {
        FrameLayout nativeads;

        NATIVE1ViewHolder(View itemView, Context context) {
            super(itemView);
            nativeads = (FrameLayout) itemView.findViewById(R.id.native_ads);
            if (SharedPreferenceUtils.getInstance(context).getStringValue("dfp_story_mid_show", "y").equals("y"))
                adscall(SharedPreferenceUtils.getInstance(context).getStringValue("dfp_story_page_mid", "/00000000/Jbandroidmidarticle"), SharedPreferenceUtils.getInstance(context).getStringValue("dfp_story_mid_size", "336X280"), nativeads, context);


        }

        @Override
        public void onBind(int position) {
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Card shown when videoObj is "null"; its button sends "Location_recall" so the host can retry
     * getting the location.
     */
    class CityNull extends BaseViewHolder {
        private final TextView locationbtn;

        CityNull(View itemView) {
            super(itemView);

            locationbtn = itemView.findViewById(R.id.location_btn);

        }

        @Override
        public void onBind(int position) {
            // The entry and position are captured when the listener is set, so a tap reports the
            // row as it was at bind time.
            AllNews Noood = allNewsList.get(position);

            locationbtn.setOnClickListener(view -> onItemClickListener.onItemClick(Noood, "Location_recall", position));

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Card for "PERMISSION_GRANTED" entries; its button asks the host to open location settings
     * via "SETTING_LOCATION".
     */
    class Permissiogranted extends BaseViewHolder {
        private final TextView settingbtn;

        Permissiogranted(View itemView) {
            super(itemView);
            settingbtn = itemView.findViewById(R.id.setting_btn);

        }

        @Override
        public void onBind(int position) {
            AllNews Noood = allNewsList.get(position);
            settingbtn.setOnClickListener(view -> onItemClickListener.onItemClick(Noood, "SETTING_LOCATION", position));

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * No-connection card; its button reports "RE_TRY" with the entry so the host can reload.
     */
    class InternetHolder extends BaseViewHolder {
        private final TextView notryagain;

        InternetHolder(View itemView) {
            super(itemView);
            notryagain = itemView.findViewById(R.id.no_try_again);

        }

        @Override
        public void onBind(int position) {
            AllNews Noood = allNewsList.get(position);

            notryagain.setOnClickListener(view -> onItemClickListener.onItemClick(Noood, "RE_TRY", position));

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Empty-result card for "EMPTY" entries; it reports the same "RE_TRY" action as the
     * no-connection card.
     */
    class EmptyHolder extends BaseViewHolder {
        private final TextView notryagain;

        EmptyHolder(View itemView) {
            super(itemView);
            notryagain = itemView.findViewById(R.id.no_try_again);

        }

        @Override
        public void onBind(int position) {
            AllNews Noood = allNewsList.get(position);

            notryagain.setOnClickListener(view -> onItemClickListener.onItemClick(Noood, "RE_TRY", position));


        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Sign-in card; it is tied to no entry data, so the click passes a null item.
     */
    class LoginHolder extends BaseViewHolder {
        private final LinearLayout signbtn;

        LoginHolder(View itemView) {
            super(itemView);

            signbtn = itemView.findViewById(R.id.sign_btn);
            // The white tint is applied only from Lollipop on, where setBackgroundTintList exists
            // on View.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                signbtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

            }

        }

        @Override
        public void onBind(int position) {
            signbtn.setOnClickListener(view -> onItemClickListener.onItemClick(null, "LOGIN", position));

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Weather failure card; its button reports "RE_TRY", the same action string the empty and
     * no-connection cards send.
     */
    class WeatherErrorViewHolder extends BaseViewHolder {
        TextView settingbtn;

        WeatherErrorViewHolder(View itemView) {
            super(itemView);
            settingbtn = itemView.findViewById(R.id.setting_btn);

        }

        @Override
        public void onBind(int position) {
            AllNews Noood = allNewsList.get(position);
            settingbtn.setOnClickListener(view -> onItemClickListener.onItemClick(Noood, "RE_TRY", position));

        }

        @Override
        protected void clear() {

        }
    }


    /**
     * Fills the air-quality card from the first PollutionModel only. An empty or null list throws
     * here; AirViewHolder catches that, leaving the card as it was.
     */
    private void pollutionModeldate(List<PollutionModel> pollutionModelList, String cityname, RelativeLayout aqiColor, TextView aqititle, TextView aqides, ImageView aqiimage, TextView citynameaqi, TextView aqivalue) {


        // The shown number is the US AQI cast to int, while the band tests below use the uncast
        // value.
        aqivalue.setText(String.valueOf((int) pollutionModelList.get(0).data.getCurrent().getPollution().getAqius()));

        citynameaqi.setText(cityname);

        // Bands are upper-inclusive: 0–50, 51–100, 101–150, 151–200, 201–300, above 300. An AQI of
        // 120 takes the third band, with the unhealthy-for-sensitive texts and the
        // aqi_satisfactory image.
        if (pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() <= 50) {
            aqiColor.setBackgroundColor(context.getResources().getColor(R.color.good));
            aqititle.setText(context.getResources().getString(R.string.Good));
            aqides.setText(context.getResources().getString(R.string.Good1));
            aqiimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.aqi_good, context.getTheme()));
            aqiimage.setBackgroundColor(context.getResources().getColor(R.color.img_good));

        } else if (pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() > 50 && pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() <= 100) {
            aqiColor.setBackgroundColor(context.getResources().getColor(R.color.moderate));
            aqititle.setText(context.getResources().getString(R.string.Moderate));
            aqides.setText(context.getResources().getString(R.string.Moderate1));
            aqiimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.aqi_moderate, context.getTheme()));
            aqiimage.setBackgroundColor(context.getResources().getColor(R.color.img_moderate));
        } else if (pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() > 100 && pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() <= 150) {
            aqiColor.setBackgroundColor(context.getResources().getColor(R.color.unhealthy_for));
            aqititle.setText(context.getResources().getString(R.string.Unhealthy_Sensitive));
            aqides.setText(context.getResources().getString(R.string.Unhealthy_Sensitive1));
            aqiimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.aqi_satisfactory, context.getTheme()));
            aqiimage.setBackgroundColor(context.getResources().getColor(R.color.img_unhealthy_for));
        } else if (pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() > 150 && pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() <= 200) {
            aqiColor.setBackgroundColor(context.getResources().getColor(R.color.unhealthy));
            aqititle.setText(context.getResources().getString(R.string.Unhealthy));
            aqides.setText(context.getResources().getString(R.string.Unhealthy1));
            aqiimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.aqi_unhealthy, context.getTheme()));
            aqiimage.setBackgroundColor(context.getResources().getColor(R.color.img_unhealthy));
        } else if (pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() > 200 && pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() <= 300) {
            aqiColor.setBackgroundColor(context.getResources().getColor(R.color.very_unhealthy));
            aqititle.setText(context.getResources().getString(R.string.Very_Unhealthy));
            aqides.setText(context.getResources().getString(R.string.Very_Unhealthy1));
            aqiimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.aqi_very_unhealthy, context.getTheme()));
            aqiimage.setBackgroundColor(context.getResources().getColor(R.color.img_very_unhealthy));
        } else if (pollutionModelList.get(0).data.getCurrent().getPollution().getAqius() > 300) {
            aqiColor.setBackgroundColor(context.getResources().getColor(R.color.hazardous));
            aqititle.setText(context.getResources().getString(R.string.Hazardous));
            aqides.setText(context.getResources().getString(R.string.Hazardous1));
            aqiimage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.aqi_hazardous, context.getTheme()));
            aqiimage.setBackgroundColor(context.getResources().getColor(R.color.img_hazardous));
        }
    }


    /**
     * Renders a native video ad item into nativeAdLayout1, replacing whatever the frame held. The
     * ad view is first inflated into a temporary horizontal container only to give it layout
     * params, then moved to the target frame.
     */
    public void populateContentAdViewVideo(Context context, Item item, boolean hasOptions, FrameLayout nativeAdLayout1) {
        // Create a layout for the ad and other ads (if any)
        LinearLayout containerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        containerLayout.setLayoutParams(containerParams);

        // Inflated with attachToRoot false, so the view has no parent until the addView below.
        ColombiaNativeVideoAdView nativeAdLayout = (ColombiaNativeVideoAdView)inflater.inflate(R.layout.cl_ads_detail_mid_video, containerLayout, false);
        //provide custom dimension to the ads
        LinearLayout.LayoutParams nativeAdLayoutParam =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeAdLayoutParam.weight = 1.0f;
        nativeAdLayout.setLayoutParams(nativeAdLayoutParam);

        containerLayout.addView(nativeAdLayout);


        nativeAdLayout.setHeadlineView(nativeAdLayout.findViewById(R.id.contentad_headline));
        nativeAdLayout.setVideoView((ColombiaVideoView)nativeAdLayout.findViewById(R.id.video_ad_view));
        nativeAdLayout.setAdvertiserView(nativeAdLayout.findViewById(R.id.contentad_advertiser));
        nativeAdLayout.setAttributionTextView(nativeAdLayout.findViewById(R.id.adAttributionText));

        //For showing CTA
        if (hasOptions) {
            // The call-to-action view must be registered before getCallToActionView is used to set
            // its text.
            nativeAdLayout.setCallToActionView(nativeAdLayout.findViewById(R.id.install_button));
            nativeAdLayout.findViewById(R.id.install_button).setVisibility(View.VISIBLE);
            if (item.getCtaText() != null) {

                String cta = item.getCtaText();
                // Long labels are cut to 12 characters plus "...": "Download Now Free" becomes
                // "Download Now...".
                if (item.getCtaText().length() > 12) {
                    cta = item.getCtaText().substring(0, 12) + "...";
                }
                ((TextView) nativeAdLayout.getCallToActionView()).setText(cta);
            }
        } else {
            nativeAdLayout.findViewById(R.id.install_button).setVisibility(View.GONE);
        }

        if (item.getTitle() != null) {
            ((TextView) nativeAdLayout.getHeadlineView()).setText(item.getTitle());
        }

        if (item.getBrandText() != null) {
            String text = item.getBrandText();
            try {
                // Brand text is cut to 25 characters plus "...".
                if(text.length() > 25)
                    text = item.getBrandText().substring(0, 25) + "...";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            ((TextView) nativeAdLayout.getAdvertiserView()).setText(text);
        }

        if (item.getAdAttributionText() != null) {
            ((TextView) nativeAdLayout.getAttributionTextView()).setText(item.getAdAttributionText());
        }

        // The video is set to pause on its own as the ad view's video handling allows; it does not
        // start playback here.
        nativeAdLayout.getVideoView().autoPause();

        // The frame shows one ad at a time, so its old content is cleared first.
        nativeAdLayout1.removeAllViews();
        // The ad view is still a child of the temporary container; Android throws
        // IllegalStateException when adding a view that has a parent, so it is detached before the
        // move.
        if (nativeAdLayout.getParent() != null) {
            ((ViewGroup) nativeAdLayout.getParent()).removeView(nativeAdLayout);
        }


        // Here the item is committed before the view joins the frame, whereas
        // populateContentAdView commits after adding.
        nativeAdLayout.commitItem(item);

        nativeAdLayout1.addView(nativeAdLayout);
    }

    /**
     * Same flow as the video variant for image ads; hasCi also wires the attribution icon, and
     * hasOptions shows and fills the install button or hides it.
     */
    public void populateContentAdView(Context context, Item item, boolean hasCi, boolean hasOptions, FrameLayout nativeAdLayout1) {
        // Create a layout for the ad and other ads (if any)
        LinearLayout containerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        containerLayout.setLayoutParams(containerParams);

        AdView nativeAdLayout = (AdView) inflater.inflate(R.layout.cl_ads_detail_mid, containerLayout, false);
        //provide custom dimension to the ads
        LinearLayout.LayoutParams nativeAdLayoutParam =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeAdLayoutParam.weight = 1.0f;
        nativeAdLayout.setLayoutParams(nativeAdLayoutParam);


        // Both views are new at this point and have no parent yet, so these checks change nothing
        // on this path.
        if (nativeAdLayout.getParent() != null) {
            ((ViewGroup) nativeAdLayout.getParent()).removeView(nativeAdLayout);
        }

        if (containerLayout.getParent() != null) {
            ((ViewGroup) containerLayout.getParent()).removeView(containerLayout);
        }

        // The container exists only to give the ad view its layout params before it is moved into
        // the target frame.
        containerLayout.addView(nativeAdLayout);


        nativeAdLayout.setHeadlineView(nativeAdLayout.findViewById(R.id.contentad_headline));
        nativeAdLayout.setImageView(nativeAdLayout.findViewById(R.id.contentad_image));
        nativeAdLayout.setAdvertiserView(nativeAdLayout.findViewById(R.id.contentad_advertiser));
        nativeAdLayout.setAttributionTextView(nativeAdLayout.findViewById(R.id.adAttributionText));

        // With hasCi the icon view is registered with the ad view; without it the icon stays in
        // the layout unregistered.
        if (hasCi) {
            nativeAdLayout.setColombiaView((ImageView) nativeAdLayout.findViewById(R.id.nativeColomIcon));
        }
        //For showing CTA
        if (hasOptions) {
            nativeAdLayout.setCallToActionView(nativeAdLayout.findViewById(R.id.install_button));
            nativeAdLayout.findViewById(R.id.install_button).setVisibility(View.VISIBLE);
            if (item.getCtaText() != null) {

                String cta = item.getCtaText();
                if (item.getCtaText().length() > 12) {
                    cta = item.getCtaText().substring(0, 12) + "...";
                }
                ((TextView) nativeAdLayout.getCallToActionView()).setText(cta);
            }
        } else {
            nativeAdLayout.findViewById(R.id.install_button).setVisibility(View.GONE);
        }

        if (item.getTitle() != null) {
            ((TextView) nativeAdLayout.getHeadlineView()).setText(item.getTitle());
        }

        if (item.getBrandText() != null) {
            String text = item.getBrandText();
            try {
                if(text.length() > 25)
                    text = item.getBrandText().substring(0, 25) + "...";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            ((TextView) nativeAdLayout.getAdvertiserView()).setText(text);
        }

        if (item.getAdAttributionText() != null) {
            ((TextView) nativeAdLayout.getAttributionTextView()).setText(item.getAdAttributionText());
        }

        // The ad image is loaded through the same view model path as article thumbnails.
        if (item.getImageUrl() != null) {
            newsListViewModel.imageload(item.getImageUrl(), ((ImageView) nativeAdLayout.getImageView()));
        }

        // Clears earlier ad content, then detaches the ad view from the temporary container so it
        // can be added to the frame without an IllegalStateException.
        nativeAdLayout1.removeAllViews();
        if (nativeAdLayout.getParent() != null) {
            ((ViewGroup) nativeAdLayout.getParent()).removeView(nativeAdLayout);
        }

        nativeAdLayout1.addView(nativeAdLayout);

        // Committed after the view is in the frame, the reverse of the video variant.
        nativeAdLayout.commitItem(item);
    }

    /**
     * Article row with one thumbnail, used for entries with fewer than three gallery images and as
     * the default type.
     */
    public class SingleViewHolder extends BaseViewHolder {
        TextView txttime;
        TextView txtnewstype;
        TextView titletxt;
        ImageView itemimage;
        RelativeLayout muliclick;

        SingleViewHolder(View itemView) {
            super(itemView);
            txttime = itemView.findViewById(R.id.txt_time);
            txtnewstype = itemView.findViewById(R.id.txt_news_type);
            titletxt = itemView.findViewById(R.id.txt_headline);
            itemimage = itemView.findViewById(R.id.item_image);
            muliclick = itemView.findViewById(R.id.muli_click);
        }

        @Override
        public void onBind(int position) {
            AllNews allNews = allNewsList.get(position);
            titletxt.setText(allNews.getHeadLine());
            // Visibility is reset on every bind because holders are recycled; a row without
            // categories would otherwise keep a label left by an earlier row.
            txtnewstype.setVisibility(View.VISIBLE);
            if (allNews.getCategories() != null && allNews.getCategories().size() != 0)
                txtnewstype.setText(allNews.getCategories().get(0).toString());
            else
                txtnewstype.setVisibility(View.GONE);

            // When optimizeThumbnail is present the string "120" is appended to it to form the
            // image URL; otherwise imgname is used as it is.
            if (allNews.optimizeThumbnail != null) {
                newsListViewModel.imageload(allNews.optimizeThumbnail.concat("120"), itemimage);
            } else {
                newsListViewModel.imageload(allNews.imgname, itemimage);
            }

            // The label is computed from the adapter's reference instant and its time-zone ID, so
            // rows bound later still count from the last list load.
            txttime.setText(printDifference(calendar.getTime(), allNews.crtdDate, calendar.getTimeZone().getID()));

            // Reports "open" with the entry; the listener is set on each bind so a recycled holder
            // reports its current row.
            muliclick.setOnClickListener(view -> onItemClickListener.onItemClick(allNews, "open", position));
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Footer row for null entries; it starts the shimmer on each bind, and clear does not stop it.
     */
    static class LoadMoreHolder extends BaseViewHolder {
        ShimmerFrameLayout mShimmerViewContainer;

        LoadMoreHolder(View itemView) {
            super(itemView);
            mShimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);
        }


        @Override
        public void onBind(int position) {
            mShimmerViewContainer.startShimmer();

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Fuel price card: the title is the TODAY_FUEL_PRICE string followed by the entry's headLine,
     * and prices come from the first OilModel.
     */
    class Oiltype extends BaseViewHolder {
        private final TextView cityname;
        private final TextView petrol;
        private final TextView diesel;
        private final TextView petrolprice;
        private final TextView dieselprice;
        private final TextView pricetypep;
        private final TextView pricetyped;

        Oiltype(View itemView) {
            super(itemView);

            cityname = itemView.findViewById(R.id.cityname);
            petrol = itemView.findViewById(R.id.petrol);
            diesel = itemView.findViewById(R.id.diesel);
            petrolprice = itemView.findViewById(R.id.petrol_price);
            dieselprice = itemView.findViewById(R.id.diesel_price);
            pricetypep = itemView.findViewById(R.id.price_type_p);
            pricetyped = itemView.findViewById(R.id.price_type_d);
        }

        @Override
        public void onBind(int position) {
            AllNews allNews = allNewsList.get(position);
            String oil = context.getResources().getString(R.string.TODAY_FUEL_PRICE);
            cityname.setText(oil.concat(allNews.headLine));

            if (oilModelList != null && oilModelList.size() != 0) {
                // Both rows are filled only when the first model has at least two products,
                // product 0 for the petrol row and product 1 for the diesel row. With fewer, the
                // texts keep the layout defaults or the values from an earlier bind.
                if (oilModelList.get(0).getProducts().size() > 1) {
                    petrol.setText(oilModelList.get(0).getProducts().get(0).getProductName().toUpperCase());
                    petrolprice.setText(oilModelList.get(0).getProducts().get(0).getProductPrice());
                    // The unit reads as currency per litre: a currency value of "Rs" gives
                    // "(Rs/L)".
                    pricetypep.setText("(".concat(oilModelList.get(0).getProducts().get(0).getProductCurrency()).concat("/L").concat(")"));
                    diesel.setText(oilModelList.get(0).getProducts().get(1).getProductName().toUpperCase());
                    pricetyped.setText("(".concat(oilModelList.get(0).getProducts().get(1).getProductCurrency()).concat("/L").concat(")"));
                    dieselprice.setText(oilModelList.get(0).getProducts().get(1).getProductPrice());
                }
            }
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Card with a horizontal list of currency rates drawn from currencyModels.
     */
    class Currencytype extends BaseViewHolder {
        RecyclerView Crecycler;
        CurrencyAdapter currencyAdapter;
        Currencytype(View itemView) {
            super(itemView);

            Crecycler = itemView.findViewById(R.id.c_recycler);
            Crecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            Crecycler.setItemAnimator(new DefaultItemAnimator());
            // Receives currencyModels as it is when the holder is created. onBind passes the
            // current data again.
            currencyAdapter = new CurrencyAdapter(context, currencyModels);
            Crecycler.setAdapter(currencyAdapter);
        }

        @Override
        protected void clear() {

        }

        /**
         * A new CurrencyAdapter is built on every bind, so the inner list always reflects the
         * latest setcurrencydata call even when the holder is recycled.
         */
        @Override
        public void onBind(int position) {
            currencyAdapter = new CurrencyAdapter(context, currencyModels);
            Crecycler.setAdapter(currencyAdapter);
        }
    }

    /**
     * Card with a horizontal list of crypto rates. Its data comes from the view model's LiveData
     * rather than from an adapter setter.
     */
    class CryptoCurrencytype extends BaseViewHolder {
        RecyclerView Crecycler;
        CryptoCurrencyAdapter cryptoCurrencyAdapter;
        List<Rate> datumList=new ArrayList<>();
        CryptoCurrencytype(View itemView) {
            super(itemView);
            // Each created holder starts a fresh fetch through the view model.
            newsListViewModel.apicall();
            Crecycler = itemView.findViewById(R.id.c_recycler);
            Crecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            Crecycler.setItemAnimator(new DefaultItemAnimator());
            cryptoCurrencyAdapter = new CryptoCurrencyAdapter(context, datumList, newsListViewModel);
            Crecycler.setAdapter(cryptoCurrencyAdapter);

            // The observer is tied to the activity's lifecycle, so it stays registered until the
            // activity is destroyed, and every created holder adds one more.
            newsListViewModel.getCryptoMutableLiveData().observe((LifecycleOwner) context, resp -> {

                datumList = new ArrayList<>();
                datumList.addAll(resp);
                // At most six rates are shown: 10 rates give the first six, 5 rates give all five.
                // subList returns a view of the new datumList, which the next emission replaces.
                if (datumList.size() > 5) {
                    cryptoCurrencyAdapter.setdata(datumList.subList(0, 6));

                } else {
                    cryptoCurrencyAdapter.setdata(datumList);
                }

            });
        }

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {

        }
    }

    /**
     * Weather card showing the day's maximum temperature and condition for the city in the entry's
     * headLine; tapping opens WeatherViewActivity for that city.
     */
    class WeatherViewHolder extends BaseViewHolder {
        double max;
        private final TextView cityname;
        private final TextView description;
        private final TextView maxtemp;
        private final TextView maxtemp1;
        private final ImageView weatherimg;
        private final RelativeLayout weatherclick;

        WeatherViewHolder(View itemView) {
            super(itemView);
            cityname = itemView.findViewById(R.id.city_txt);
            description = itemView.findViewById(R.id.description);
            maxtemp = itemView.findViewById(R.id.max_temp);
            maxtemp1 = itemView.findViewById(R.id.max_temp1);
            weatherimg = itemView.findViewById(R.id.weather_img);
            weatherclick = itemView.findViewById(R.id.weather_click);
        }

        @Override
        public void onBind(int position) {
            AllNews weatherPojo = allNewsList.get(position);

            cityname.setText(weatherPojo.headLine);
            if (weatherModelList != null && weatherModelList.size() != 0 ) {
                // The value is read through toString and parsed, then truncated by the int cast
                // below: 31.7 becomes "31°", and -2.5 becomes "-2°".
                max = Double.parseDouble((weatherModelList.get(0).getTemp().getMax()).toString());
                String tempTextformate = ((int) max) + "°";
                maxtemp.setText(tempTextformate);
                maxtemp1.setText("C");
                // Description and icon are set only when a condition entry exists; otherwise the
                // previous values stay in a recycled holder.
                if (weatherModelList.get(0).getWeather() != null && weatherModelList.get(0).getWeather().size() != 0) {
                    description.setText(weatherModelList.get(0).getWeather().get(0).getDescription());
                    setimage(weatherimg, weatherModelList.get(0).getWeather().get(0).getIcon());
                }
            }
            weatherclick.setOnClickListener(view -> {
                // Ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // "0" when the app-wide weather list's first city matches this card's city, "1"
                // otherwise, including when that list is empty.
                String type = MyApplication.getInstance().getWeatherModelList().size() != 0 && weatherPojo.headLine.equals(MyApplication.getInstance().getWeatherModelList().get(0).getCity().getName()) ? "0" : "1";
                // The tap is passed to FirebaseHelper.clickopenscreen before the screen opens.
                FirebaseHelper.clickopenscreen(context,"Weather News", weatherPojo.headLine, "Weather","weather_click");

                // Started from the adapter's context, which is the activity, so no new-task flag
                // is needed.
                Intent intent = new Intent(context, WeatherViewActivity.class);
                intent.putExtra("POSITION", 0);
                intent.putExtra("TYPE", type);
                intent.putExtra("CITYNAME", weatherPojo.headLine);
                context.startActivity(intent);
            });
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Maps a weather icon code to the drawable of the same name with an ic_ prefix, for example
     * "10n" to ic_10n. icon must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private void setimage(ImageView weatherimg, String icon) {

        // Default for any code not listed below, so an unknown code such as "12d" shows the
        // clear-day icon.
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01d, null);

        switch (icon) {
            case "01d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01d, null);
                break;
            case "02d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_02d, null);
                break;
            case "03d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_03d, null);
                break;
            case "04d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_04d, null);
                break;
            case "09d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_09d, null);
                break;
            case "10d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_10d, null);
                break;
            case "11d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_11d, null);
                break;
            case "13d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_13d, null);
                break;
            case "50d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_50d, null);
                break;

            case "01n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01n, null);
                break;
            case "02n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_02n, null);
                break;
            case "03n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_03n, null);
                break;
            case "04n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_04n, null);
                break;
            case "09n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_09n, null);
                break;
            case "10n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_10n, null);
                break;
            case "11n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_11n, null);
                break;
            case "13n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_13n, null);
                break;
            case "50n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_50n, null);
                break;
        }
        weatherimg.setImageDrawable(drawable);

    }


    /**
     * Air failure card; its button reports "Weather_ERROR". "AIRERROR" entries map to the disabled
     * type, so getItemViewType does not return this holder's type.
     */
    class AirErrorViewHolder extends BaseViewHolder {
        private final TextView settingbtn;

        AirErrorViewHolder(View itemView) {
            super(itemView);
            settingbtn = itemView.findViewById(R.id.setting_btn);

        }

        @Override
        public void onBind(int position) {
            AllNews Noood = allNewsList.get(position);
            settingbtn.setOnClickListener(view -> onItemClickListener.onItemClick(Noood, "Weather_ERROR", position));

        }

        @Override
        protected void clear() {

        }
    }


    /**
     * Air-quality card filled from pollutionModelList with the entry's headLine as the city name.
     */
    class AirViewHolder extends BaseViewHolder {
        private final TextView aqititle;
        private final ImageView aqiimage;
        private final TextView aqides;
        private final RelativeLayout aqiColor;
        private final TextView citynameaqi;
        private final TextView aqivalue;
        AirViewHolder(View itemView) {
            super(itemView);
            aqititle = itemView.findViewById(R.id.aqi_text);
            aqiimage = itemView.findViewById(R.id.aqi_image);
            aqides = itemView.findViewById(R.id.aqi_texts);
            aqiColor = itemView.findViewById(R.id.aqi_color);
            citynameaqi = itemView.findViewById(R.id.city_name_aqi);
            aqivalue = itemView.findViewById(R.id.aqi_value);
        }

        @Override
        public void onBind(int position) {

            // A null or empty pollution list makes pollutionModeldate throw; the catch keeps the
            // row on screen with whatever it showed before.
            try {
                pollutionModeldate(pollutionModelList, allNewsList.get(position).headLine, aqiColor, aqititle, aqides, aqiimage, citynameaqi, aqivalue);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Row for "youtube", "dukrs" and "facebook" entries: headline, thumbnail and relative time,
     * with no category label.
     */
    class VideoViewHolder extends BaseViewHolder {
        TextView txttime;
        TextView titletxt;
        ImageView itemimage;
        RelativeLayout muliclick;

        VideoViewHolder(View itemView) {
            super(itemView);
            txttime = itemView.findViewById(R.id.txt_time);
            titletxt = itemView.findViewById(R.id.txt_headline);
            itemimage = itemView.findViewById(R.id.item_image);
            muliclick = itemView.findViewById(R.id.muli_click);
        }

        @Override
        public void onBind(int position) {
            AllNews allNews = allNewsList.get(position);
            titletxt.setText(allNews.getHeadLine());

            // Always uses imgname, unlike article rows, which prefer optimizeThumbnail.
            newsListViewModel.imageload(allNews.getImgname(), itemimage);

            txttime.setText(printDifference(calendar.getTime(), allNews.crtdDate, calendar.getTimeZone().getID()));

            muliclick.setOnClickListener(view -> onItemClickListener.onItemClick(allNews, "open", position));
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Article row with a horizontal strip of gallery images, used when gallImgs has three or more
     * entries.
     */
    class MultiViewHolder extends BaseViewHolder {
        TextView txtnewstype;
        TextView txttime;
        TextView titletxt;
        RecyclerView multiimage;
        RecyclerView.LayoutManager linearLayoutManager;
        NewsImageListAdapter newsImageListAdapter;
        RelativeLayout muliclick;

        MultiViewHolder(View item_view) {
            super(item_view);


            txtnewstype = item_view.findViewById(R.id.txt_news_type);
            txttime = item_view.findViewById(R.id.txt_time);
            titletxt = item_view.findViewById(R.id.txt_headline);
            multiimage = item_view.findViewById(R.id.img_multi);
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            multiimage.setLayoutManager(linearLayoutManager);
            // At creation the inner adapter receives the adapter-level imagelist, which is null
            // until some multi row has been bound; the per-row images arrive through setmenu in
            // onBind.
            newsImageListAdapter = new NewsImageListAdapter(with, context, imagelist, onItemClickListener);
            multiimage.setAdapter(newsImageListAdapter);

            muliclick = item_view.findViewById(R.id.muli_click);
        }

        @Override
        public void onBind(int position) {
            AllNews allNews = allNewsList.get(position);
            txtnewstype.setVisibility(View.VISIBLE);
            if (allNews.getCategories() != null && allNews.getCategories().size() != 0)
                txtnewstype.setText(allNews.getCategories().get(0).toString());
            else
                txtnewstype.setVisibility(View.GONE);

            txttime.setText(printDifference(calendar.getTime(), allNews.crtdDate, calendar.getTimeZone().getID()));
            titletxt.setText(allNews.getHeadLine());

            // Writes the adapter-level field, so after this bind it holds this row's images for
            // any holder created next.
            imagelist = allNews.gallImgs;
            // Hands the gallery, entry and position to the inner adapter so its image taps can
            // report this row.
            newsImageListAdapter.setmenu(imagelist, allNews, position);
            multiimage.setItemAnimator(new DefaultItemAnimator());
            muliclick.setOnClickListener(view -> onItemClickListener.onItemClick(allNews, "open", position));
            multiimage.setOnClickListener(view -> onItemClickListener.onItemClick(allNews, "open", position));
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Native ad row that requests a fresh ad on every bind and fills colomframe with a carousel,
     * content or video ad view depending on the response.
     */
    class ColubiaViewHolder extends BaseViewHolder {

        private final FrameLayout colomframe;
        private Item item;
        ColombiaAdRequest adRequest;

        ColubiaViewHolder(View itemView) {
            super(itemView);

            colomframe = itemView.findViewById(R.id.colom_frame);

            // Replaces the shared adManager field, so the most recently created holder's manager
            // is the one every holder's onBind resets.
            adManager = ColombiaAdManager.create(context);


        }

        @Override
        public void onBind(int position) {
            colomframe.setTag(position);

            // Clears the manager's previous state before a new request is built on it.
            adManager.reset();
            adRequest = new ColombiaAdRequest.Builder(adManager)
                    .addRequest(new PublisherAdRequest.Builder(albumid, position, _page, new com.ixvevel.colombia.android.service.AdListener() {

                        @Override
                        public void onItemLoaded(ColombiaAdRequest adRequest, ItemResponse itemResponse) {
                            List<Item> itemList = null;
                            // Paid items are preferred; organic items are used only when there are
                            // no paid ones.
                            if (itemResponse.getPaidItems() != null && itemResponse.getPaidItems().size() > 0) {
                                itemList = itemResponse.getPaidItems();
                            } else if (itemResponse.getOrganicItems() != null && itemResponse.getOrganicItems().size() > 0) {
                                itemList = itemResponse.getOrganicItems();
                            }
                            // A carousel response is rendered whole by ColombiaCarouselAdView and
                            // ignores itemList.
                            if (itemResponse.isCarousel()) {
                                ColombiaCarouselAdView carouselAdView = new ColombiaCarouselAdView(context);
                                carouselAdView.setAdResponse(itemResponse);
                                carouselAdView.commit();
                                colomframe.removeAllViews();
                                if (carouselAdView.getParent() != null) {
                                    ((ViewGroup) carouselAdView.getParent()).removeView(carouselAdView);
                                }
                                colomframe.addView(carouselAdView);
                            } else {
                                // Non-carousel responses must carry at least one paid or organic
                                // item, since the first item is read without a check.
                                item = itemList.get(0);
                                // Content items get the attribution icon without a call-to-action
                                // button, video items get neither, and any other item type gets
                                // both.
                                if (item.getItemType() == ColombiaAdManager.ITEM_TYPE.CONTENT) {
                                    populateContentAdView(context, item, true, false, colomframe);

                                } else if (item.getItemType() == ColombiaAdManager.ITEM_TYPE.VIDEO) {
                                    populateContentAdViewVideo(context, item, false, colomframe);

                                } else {
                                    populateContentAdView(context, item, true, true, colomframe);

                                }
                            }
                        }

                        @Override
                        public boolean onItemClick(Item item) {
                            // Returns false for every click.
                            return false;
                        }
                    }).build())
                    .addReferer("https://news.example")
                    .build();
            // Any ColombiaException from the request is only printed, leaving the frame as it was.
            try {
                Colombia.getNativeAds(adRequest);
            } catch (ColombiaException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Category header for "ABCD" entries; tapping its title reports "CATTAB" with the entry so the
     * host can switch to that category.
     */
    class CatNameHolder extends BaseViewHolder {

        TextView titletxt;

        CatNameHolder(View itemView) {
            super(itemView);
            titletxt = itemView.findViewById(R.id.txt_headline);
        }

        @Override
        public void onBind(int position) {
            final AllNews allNews = allNewsList.get(position);
            titletxt.setText(allNews.getHeadLine());
            titletxt.setOnClickListener(view -> {
                onItemClickListener.onItemClick(allNews, "CATTAB", position);
            });


        }

        @Override
        protected void clear() {

        }
    }

}
