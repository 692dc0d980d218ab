/*
 * Loads one category's feed. setCategory must be called before load, which reads the category id
 * at once and requests the feed through the application's main service. A reply is SAX-parsed into
 * a NewsFeedResult on a pool thread; onPostExecute then hands the result to the fragment and,
 * through the fragment, reports the category id to the callback. A failed request that was not
 * cancelled only reports the id, so the chain still moves on.
 */
package talvoro.punjab.com.mivedex.utils;

import android.app.Activity;

import com.squareup.okhttp.ResponseBody;

import javax.xml.parsers.SAXParserFactory;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.model.Category;
import talvoro.punjab.com.mivedex.parser.NewsFeedResult;
import talvoro.punjab.com.mivedex.ui.HomeFragment;

/**
 * Loads one home screen category's stories into its row, then tells the callback, which goes on
 * to the next category.
 */
public class NewsFeedLoader {
    private final FeedLoadCallback callback;
    private final HomeFragment fragment;
    private Category category;
    /**
     * The request in flight, kept so that cancel can stop it; each call to load replaces it.
     */
    private Call<ResponseBody> call;
    /**
     * Set by cancel and never cleared, so every later failure of this loader also skips continuing
     * the chain.
     */
    private boolean canceled;

    public interface FeedLoadCallback {
        void onFeedLoaded(String hash);
    }

    public NewsFeedLoader(FeedLoadCallback callback, HomeFragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Cancels the pending request; its failure then does not go on to the next category.
     */
    public void cancel() {
        // The flag is set before cancelling because a cancelled call reports itself through
        // onFailure, which must already see the flag.
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public void load(Activity activity) {
        // Captured in a final local so that both callbacks report the category this load was
        // started for, even if setCategory is called again in the meantime.
        final String categoryId = category.getId();
        call = ((AppController) activity.getApplication()).getMainService().getFeed(categoryId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Response<ResponseBody> response) {
                // Parsing runs on the executor's thread pool rather than on the Retrofit callback
                // thread; onPostExecute then delivers the parsed result.
                new AsyncTask<Object, Void, NewsFeedResult>() {
                    @Override
                    protected NewsFeedResult doInBackground(Object... params) {
                        NewsFeedResult feed = new NewsFeedResult();
                        try {
                            // NewsFeedResult is the SAX handler and collects stories as the parse
                            // goes. A parse error, or a null body, is only logged, so a partly
                            // filled or empty result still reaches the fragment.
                            SAXParserFactory.newInstance().newSAXParser().parse(response.body().byteStream(), feed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closes the body whether or not parsing succeeded, which releases the
                            // connection.
                            if (response.body() != null) {
                                try {
                                    response.body().close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        return feed;
                    }

                    @Override
                    protected void onPostExecute(NewsFeedResult feed) {
                        // If the fragment was detached meanwhile, both the result and the
                        // continuation are skipped, and the chain of categories ends here.
                        if (fragment.isAdded()) {
                            fragment.applyFeedResult(feed);
                            fragment.notifyFeedCallback(callback, categoryId);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                // A failed request that was not cancelled still moves the chain on without
                // applying anything, so an error in one category does not stall the rest.
                if (!canceled && fragment.isAdded()) {
                    fragment.notifyFeedCallback(callback, categoryId);
                }
            }
        });
    }
}
