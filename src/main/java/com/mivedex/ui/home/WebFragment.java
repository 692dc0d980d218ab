/*
 * Shows either a WebView that loads a URL given in the arguments, with a progress bar until the
 * page finishes, or a radio panel that starts a streaming MediaPlayerService, toggles it by
 * broadcasts and sets the music stream volume. onViewCreated picks the mode and wires the
 * listeners; in radio mode it calls playAudio once to start or resume playback, and after that
 * onClick and myOnKeyDown drive the same controls. Several fields are static, so the play state,
 * the bind state and the mode flags outlive one fragment and are seen by the next. onDestroy
 * unbinds only if a bind was accepted, and clears the mode flags.
 */
package com.mivedex.ui.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.res.ResourcesCompat;

import com.mivedex.R;
import com.mivedex.ui.activity.FbCommentsActivity;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.Constants;
import com.mivedex.util.MediaPlayerService;
import com.mivedex.util.StorageUtil;

import java.util.ArrayList;

public class WebFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Argument key for the content string, which web mode passes unchanged to loadUrl.
     */
    public static final String ARG_OBJECT = "object";
    /**
     * Argument key for the category id, read as a String; onViewCreated needs it to be present.
     */
    public static final String ARG_CATID = "catid";
    Bundle args;
    /**
     * Set true when any fragment enters web mode and cleared by any fragment's onDestroy, so it
     * reflects the last fragment that changed it rather than this instance.
     */
    public static boolean WEB_FRAGMENT;
    public static boolean RADIO_FRAGMENT;
//Radio
    private ImageView btnshare, btncomment;
    /**
     * Static, so the play icon can be changed without this instance; it is only assigned in radio
     * mode and stays null until a radio fragment has been created.
     */
    public static ImageView btnplay;
    /**
     * Starts true. While true, the next press of the play button starts or resumes playback; while
     * false, the next press stops it. Being static, a new fragment continues from the last state.
     */
    public static boolean isPLAYING = true;

    /**
     * Written by the connection callbacks and cleared when the service is destroyed. It is static,
     * so a recreated fragment sees a service bound by an earlier one, even after that one unbound.
     */
    public static boolean serviceBound;

    /**
     * True only when this instance's bindService call returned true; onDestroy unbinds only then,
     * because unbinding a connection that was never registered throws IllegalArgumentException.
     */
    private boolean bindRequested;

    private RelativeLayout radioview;
    private AppCompatSeekBar valumeseek = null;
    private AudioManager audioManager = null;
    public static ProgressBar radioload;
    @SuppressLint("SetJavaScriptEnabled")
    private WebView settingweb;
    private ProgressBar progressBar;
    boolean isLoading;
    private ImageView minvolume, maxvolume;
    /**
     * Static, so it can be reached without this instance; it is rebuilt each time a fragment
     * enters radio mode.
     */
    public static AlertDialog dialog;

    /**
     * Inflates the layout without attaching it and configures the WebView in both modes, before
     * onViewCreated decides which view is visible. Of the two setCacheMode calls the later one
     * takes effect, so the cache mode ends as LOAD_NO_CACHE.
     */
    @Override
    public View provideYourFragmentView(@NonNull LayoutInflater inflater,
                                        @NonNull ViewGroup parent,
                                        Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_web, parent, false);
        settingweb= rootView.findViewById(R.id.setting_web);
        progressBar=rootView.findViewById(R.id.progressBar);
        radioview = rootView.findViewById(R.id.radio_view);
        radioload = rootView.findViewById(R.id.radioload);
        settingweb.getSettings().setJavaScriptEnabled(true);
        settingweb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        settingweb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        settingweb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        settingweb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        settingweb.getSettings().setDomStorageEnabled(true);
        settingweb.getSettings().setSupportMultipleWindows(true);
        settingweb.getSettings().setSupportZoom(false);
        settingweb.getSettings().setBuiltInZoomControls(false);
        CookieManager.getInstance().setAcceptCookie(true);
        // The mixed-content and third-party cookie settings exist only from API 21, so older
        // devices skip them and keep the platform defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settingweb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(settingweb, true);
        }

        //Radio
        btnshare = rootView.findViewById(R.id.btn_share);
        btncomment = rootView.findViewById(R.id.btn_comment);
        valumeseek = rootView.findViewById(R.id.valume_seek);
        minvolume = rootView.findViewById(R.id.min_volume);
        maxvolume = rootView.findViewById(R.id.max_volume);
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set and must hold a catid; a null bundle or a missing catid throws
        // NullPointerException here or at the equals check below.
        args = getArguments();
        String content = args.getString(ARG_OBJECT);
        String catid = args.getString(ARG_CATID);

        // "-8" (radio) selects the radio player. Any other id selects web mode, where ARG_OBJECT is
        // the URL to load.
        if (!catid.equals("-8")) {
            WEB_FRAGMENT = true;
            settingweb.setVisibility(View.VISIBLE);
            radioview.setVisibility(View.GONE);
            // The bar stays visible until the client set below reports onPageFinished.
            setLoading(true);
            // Applies the same cache mode that provideYourFragmentView already set, once more
            // before this load.
            settingweb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            settingweb.loadUrl(content);
            settingweb.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    setLoading(false);

                }});
        } else {
            RADIO_FRAGMENT = true;
            radioview.setVisibility(View.VISIBLE);
            settingweb.setVisibility(View.GONE);
            // This fragment is the listener for every radio control; onClick tells the views apart
            // by comparing them.
            btncomment.setOnClickListener(this);
            btnshare.setOnClickListener(this);
            btnplay = view.findViewById(R.id.play_pause_button);
            btnplay.setOnClickListener(this);

            //Min and Max Volume Button
            minvolume.setOnClickListener(this);
            maxvolume.setOnClickListener(this);
            // Entry call with a non-button tag: it starts the service if none is bound, does
            // nothing if one is bound and the state is idle, and re-sends playagain if the last
            // state was playing; it never stops playback.
            playAudio("run");

            // The seek bar range is 0 to the stream maximum and starts at the current volume, so
            // one step of the thumb equals one volume index: with a maximum of 15 and volume 7,
            // the thumb sits at 7 of 15.
            audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
            valumeseek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            valumeseek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            valumeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Also called when code calls setProgress, with fromUser false. Only user
                    // changes are applied here; code that calls setProgress sets the volume itself.
                    if (fromUser) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // A plain TextView is used as the view so the message can be centered; the dialog is
            // created with no title or buttons.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            TextView textView2 = new TextView(getActivity());
            textView2.setText(getResources().getString(R.string.radioerror));
            textView2.setGravity(Gravity.CENTER);
            builder1.setView(textView2);
            dialog = builder1.create();
        }

    }

    /**
     * Unbinds through requireActivity, the same context that bound, because a connection must be
     * released on the context that registered it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bindRequested) {
            bindRequested = false;
            requireActivity().unbindService(serviceConnection);
        }
        // Clears both flags whichever mode this instance was in.
        RADIO_FRAGMENT=false;
        WEB_FRAGMENT=false;
    }

    /**
     * The first argument is compared with key codes, and only ACTION_DOWN events act. Back steps
     * the WebView back only when it has history; otherwise nothing happens here.
     */
    public void myOnKeyDown(int event, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event) {
                case KeyEvent.KEYCODE_BACK:
                    if (settingweb.canGoBack()) {
                        settingweb.goBack();
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Fetched again because audioManager is only assigned in radio mode.
                    audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
                    // The thumb moves first with fromUser false, so the seek bar listener does not
                    // apply it; the stream volume is then set from a fresh read. At volume 5 a
                    // press sets both the thumb and the volume to 4.
                    valumeseek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)-1);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)-1, 0);
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
                    // The same steps upward: at volume 5 the thumb and the stream both go to 6.
                    valumeseek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)+1);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)+1, 0);
                    break;
            }
        }
    }


    /**
     * Independent ifs compare the clicked view with each control in turn; a given view matches at
     * most one of them.
     */
    @Override
    public void onClick(View v) {
        if (btnshare.equals(v)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Shares plain text made of the station name and address followed by the app link
            // string, offered through a chooser titled with share_using.
            share.putExtra(Intent.EXTRA_TEXT, "Demo FM:\nhttp://station.example/\n" + getResources().getString(R.string.app_link_share));
            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
        }

        if (btncomment.equals(v)) {
            // Opens FbCommentsActivity with the comments page URL, the display name and the type,
            // passed as the extras url, englishname and TYPE.
            Intent comment = new Intent(getActivity(), FbCommentsActivity.class);
            comment.putExtra("url", "https://news.example/fbcmnt.aspx?newsurl=http://station.example/");
            comment.putExtra("englishname", "Demo FM");
            comment.putExtra("TYPE", "COMMENT");
            startActivity(comment);
        }

        if (btnplay.equals(v)) {
            playAudio("btn");
        }

        // The volume buttons step like the hardware keys in myOnKeyDown: at volume 3 the minus
        // button leaves the thumb and the stream at 2.
        if(v.equals(minvolume)){
            valumeseek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)-1);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)-1, 0);
        }

        if(v.equals(maxvolume)){
            valumeseek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)+1);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)+1, 0);
        }

    }

    // Radio service connection
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Only records the bind state; the binder is not kept, so the service is controlled
        // through broadcasts.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * Toggles the radio by the what tag, where "btn" means a button press and any other value
     * means an automatic start. In the idle state, with isPLAYING true, a press sends the
     * playagain broadcast. A non-press in that state starts the service only if none is bound: it
     * stores the stream URL as a one-item list at index 0, starts MediaPlayerService with the
     * start-foreground action, then binds. In the playing state a press sends close and shows the
     * play icon, while a non-press re-sends playagain. Each start or resume sets isPLAYING false
     * and shows the pause icon.
     */
    private void playAudio(String what) {
        if (isPLAYING) {
            if (!serviceBound) {
                if (!what.equals("btn")) {
                    isPLAYING = false;
                    StorageUtil storage = new StorageUtil(getActivity());
                    ArrayList<String> singleSong = new ArrayList<>();
                    singleSong.add(getString(R.string.audio_stream));
                    storage.storeAudio(singleSong);
                    storage.storeAudioIndex(0);
                    Intent playerIntent = new Intent(getActivity(), MediaPlayerService.class);
                    playerIntent.setAction(Constants.ACTION.STARTFOREGROUND_ACTION);
                    requireActivity().startService(playerIntent);
                    bindRequested = requireActivity().bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    btnplay.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pause, null));
                } else {
                    isPLAYING = false;
                    btnplay.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pause, null));
                    Intent broadcastIntent = new Intent("playagain");
                    requireActivity().sendBroadcast(broadcastIntent);
                }
            } else {
                if (what.equals("btn")) {
                    isPLAYING = false;
                    btnplay.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pause, null));
                    Intent broadcastIntent = new Intent("playagain");
                    requireActivity().sendBroadcast(broadcastIntent);
                }
            }
        } else {
            if (what.equals("btn")) {
                isPLAYING = true;
                btnplay.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_play_arrow, null));
                Intent broadcastIntent = new Intent("close");
                requireActivity().sendBroadcast(broadcastIntent);
            } else {
                if (!isPLAYING) {
                    isPLAYING = false;
                    btnplay.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pause, null));
                    Intent broadcastIntent = new Intent("playagain");
                    requireActivity().sendBroadcast(broadcastIntent);
                }
            }
        }
    }


    /**
     * Also records the flag in isLoading; the bar switches between VISIBLE and GONE, so it takes
     * no space when hidden.
     */
    private void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
