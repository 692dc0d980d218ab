/*
 * Runs a single live radio stream screen. It prepares a MediaPlayer on the stream in a background
 * task, starts a playback notification through NotificationHelper, and shows play or pause state
 * on one button. Two flags carry the state: the static NotificationHelper.playbool says whether a
 * playback session exists, and playpausebool says whether this screen shows playing or paused.
 * Button taps, EventBus EventRadio messages and the end of the loading task each update the flags
 * and the icon together. A volume seek bar follows the music stream, from touches and from
 * myOnKeyDown.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;
import com.lannovex.androidpk.mivedex.activity.CommentActivity;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.radionoti.NotificationHelper;
import com.lannovex.androidpk.mivedex.radionoti.NotificationService;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventRadio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioFragment extends BaseFragment {
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private AppCompatSeekBar valumeseek;
    private ProgressBar loaderprogress;
    private MyTextView textload;
    Context mContext;
    private ImageView playpause,btncomment,btnshare;
    LinearLayout internetlayout;
    private boolean isBroadCastRegister=false;
    /**
     * postNotification acts only for notification_one.
     */
    private static final int notification_one = 101;
    private static final int notification_two = 102;
    NotificationHelper notificationHelper;



    public static RadioFragment newInstance(int value) {
        RadioFragment fragment = new RadioFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_ARG_KEY, value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        return inflater.inflate(R.layout.fragment_radio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initID();
        init(view);
        // With no session running, playback starts from scratch. Otherwise the existing session is
        // kept, for example after returning to this screen, and only the button is restored from
        // playpausebool, without preparing the stream again.
        if (!NotificationHelper.playbool) {
            playpausebool=true;
            seturl();
        } else {
            loaderprogress.setVisibility(View.GONE);
            textload.setVisibility(View.GONE);
            playpause.setVisibility(View.VISIBLE);
            if(playpausebool)
                playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
            else
                playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
        }
        setonclick();
        deleteCache(getActivity());
    }

    private void setonclick() {
        // Each view gets its own listener instance, and the handler compares v against these
        // fields to choose the action. The views must therefore be found in init first.
        playpause.setOnClickListener(onClicklistener());
        internetlayout.setOnClickListener(onClicklistener());
        btnshare.setOnClickListener(onClicklistener());
        btncomment.setOnClickListener(onClicklistener());

    }

    private View.OnClickListener onClicklistener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // A tap on the retry layout reloads the stream. If the device is still offline,
             // seturl shows the layout again.
             if (v==internetlayout){
                 seturl();
             }
                if (v == playpause) {
                    // With a session running, the button toggles between playing and paused. After
                    // resuming, if the network is gone, the session is torn down and STOP is
                    // posted, so every subscriber, this fragment included, shows the play icon.
                    if (NotificationHelper.playbool) {
                        if (playpausebool) {
                            playpausebool = false;
                            playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
                            NotificationHelper.pausemp();
                        } else {
                            Log.d("BaseFragment", "onClick: play");
                            if (!playpausebool) {
                                playpausebool = true;
                                playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
                                NotificationHelper.playmp();
                            }
                            if (!isNetworkConnected()) {
                                NotificationHelper.playbool = false;
                                NotificationHelper.pausemp();
                                NotificationHelper.cancelnotification();
                                EventBus.getDefault().post(new EventRadio("STOP"));
                            }
                        }
                    } else {
                        // No session yet: the icon switches to pause at once while seturl prepares
                        // the stream in the background. The offline check below mirrors the one in
                        // the branch above.
                        Log.d("BaseFragment", "onClick: play 2");
                        playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
                       seturl();
                        NotificationHelper.playmp();
                        if (!isNetworkConnected()) {
                            NotificationHelper.playbool = false;
                            NotificationHelper.pausemp();
                            NotificationHelper.cancelnotification();
                            EventBus.getDefault().post(new EventRadio("STOP"));
                        }
                    }
                }
                 if(v==btncomment){
                     Intent intent=new Intent(getActivity(),CommentActivity.class);
                     intent.putExtra("newsurl","http://radio.example/");
                     startActivity(intent);
                 }
                 if(v==btnshare){
                     _share();
                 }
            }
        };
    }
    /**
     * STOP and CAN only reset this screen to the play icon, and PLAY shows the pause icon.
     * STOP_INTERNET also clears the shared session flag, pauses playback and cancels the
     * notification. Any other type changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventRadio event) {
        if (event.getType().equals("STOP")) {
            playpausebool = false;
            playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
        } else if (event.getType().equals("PLAY")) {
            playpausebool = true;
            playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
        } else if (event.getType().equals("CAN")) {
            playpausebool = false;
            playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
        }else if (event.getType().equals("STOP_INTERNET")) {
            playpausebool = false;
            playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
            NotificationHelper.playbool=false;
            NotificationHelper.pausemp();
            NotificationHelper.cancelnotification();
        }
    }
    private void _share() {
        // Plain-text share through the system chooser: the station link, then the app link from
        // resources.
        Intent intent= new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Example Radio:\n" +
                "http://radio.example/"
                +"\n"
                +getResources().getString(R.string.app_link_share));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
    }

    /**
     * Only notification_one (101) does anything: it sets the shared session flag and then starts
     * the radio notification. Any other number, including 102, does nothing.
     */
    public void postNotification(int channelNum, String msg){
        if (channelNum == notification_one) {
         NotificationHelper.playbool=true;
            notificationHelper.startRadio();
        }
    }
    private void seturl(){
        // Online: the loader shows and a background task starts the notification and prepares the
        // stream, because preparing blocks until the stream is ready. The retry layout is hidden
        // as soon as the task is queued, before it finishes.
        if(isNetworkConnected()){
            loaderprogress.setVisibility(View.VISIBLE);
            try {
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        try {
                            // A failure while starting the notification is printed, and preparing
                            // the stream goes ahead anyway.
                            postNotification(notification_one, "Hello everyone!!!");
                        }catch (Exception e){e.printStackTrace();} ;
                        audioPlayer("http://stream.radio.example/radio.mp3", "exampleradio");
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        loaderprogress.setVisibility(View.GONE);
                        textload.setVisibility(View.GONE);
                        playpause.setVisibility(View.VISIBLE);
                        try{
                            if (!playpausebool) {
                                playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
                            } else {
                                playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
                            }
                            if (!NotificationHelper.playbool) {
                                playpause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow));
                                playpausebool = false;
                                NotificationHelper.pausemp();
                                try{
                                    Intent intent=new Intent(getActivity(), NotificationService.class);
                                    getActivity().stopService(intent);
                                }catch (Exception e){e.printStackTrace();}
                            }
                        }catch (Exception e){}
                    }
                }.execute();
            }catch (Exception e){}
            internetlayout.setVisibility(View.GONE);
        }else{
            // Offline: shows the retry layout. If a session was running, it is ended and STOP is
            // posted so the button and any other subscriber switch to the play icon.
            internetlayout.setVisibility(View.VISIBLE);
            if (NotificationHelper.playbool) {
                NotificationHelper.playbool = false;
                NotificationHelper.pausemp();
                NotificationHelper.cancelnotification();
                EventBus.getDefault().post(new EventRadio("STOP"));
            }
        }
    }
    /**
     * Releases any earlier player before creating a new one, so only one stays open. prepare is
     * synchronous and blocks the calling thread, which is why seturl runs this in doInBackground.
     * playpausebool becomes true only when setDataSource and prepare both succeed; an error leaves
     * it unchanged and the new player unprepared.
     */
    public void  audioPlayer(String url, String name){
        //set up MediaPlayer
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        try {
            mp.setDataSource(url);
            mp.prepare();
            playpausebool=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("CATTAG", "On create view4");
        mContext = getActivity();
        getArguments();
        Log.d("CATTAG", "On create view5");
    }
    private void init(View view) {
        // The helper is created with the current activity each time the view is created, before
        // initBar reads the stream volume.
        notificationHelper=new NotificationHelper(getActivity());
        valumeseek = (AppCompatSeekBar) view.findViewById(R.id.valume_seek);
        btncomment=(ImageView)view.findViewById(R.id.btn_comment);
        btnshare=(ImageView)view.findViewById(R.id.btn_share);
        loaderprogress = (ProgressBar) view.findViewById(R.id.loader_progress);
        internetlayout=(LinearLayout)view.findViewById(R.id.internet_layout);
        playpause=(ImageView)view.findViewById(R.id.play_pause);
        textload=(MyTextView)view.findViewById(R.id.text_load);
      initBar(valumeseek, AudioManager.STREAM_MUSIC);
    }
    private void initBar(AppCompatSeekBar bar, final int streamMusic) {
        // The bar's range and position match the stream's maximum and current volume, so each bar
        // step is one system volume step. For example, a stream maximum of 15 gives a bar from 0
        // to 15.
        bar.setMax(audio.getStreamMaxVolume(streamMusic));
        bar.setProgress(audio.getStreamVolume(streamMusic));

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Also runs for programmatic setProgress calls, since the fromUser argument is
                // ignored. myOnKeyDown's resync therefore writes back the volume it just read,
                // which shows the system volume UI again.
                audio.setStreamVolume(streamMusic, progress, AudioManager.FLAG_SHOW_UI);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DES","DESTROY");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("DES","Resume");
        // Both analytics helpers receive a screen view on every resume, not only the first.
        FirebaseHelper.sendViewEvent("Radio Screen ~ ","Radio Screen","Screen",getActivity().getApplicationContext());
        AnalyticsHandler.getInstance().setPageType("Radio Screen").sendScreenView(getActivity().getApplicationContext());

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("DES","view DESTROY");
    }

    public void myOnKeyDown(int keyCode){
        // keyCode 0 raises the volume one step and any other value lowers it. The bar is then
        // reread from the music stream, because adjustVolume changes whichever stream the system
        // chooses rather than a fixed one.
        if(keyCode==0){
            audio.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            valumeseek.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));  // Get Volume Level Max
            valumeseek.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));  // Get Volume Level Now
        }
        else {
            audio.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            valumeseek.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));  // Get Volume Level Max
            valumeseek.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));  // Get Volume Level Now
        }
    }
}
