package talvoro.punjab.com.mivedex.ui;

/**
 * Shows the video screen's list again once a category's videos are chosen.
 */
class RefreshTask implements Runnable {
    private final VideoPlayerActivity activity;

    RefreshTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.refreshVideoList();
        }
    }
}
