/*
 * Checks that the crypto card's view-more screen lists every coin in crypto.json, each with its
 * dollar price, in falling market-cap order. The expected order comes from the data file, and the
 * card is found by scrolling the Home feed. From the card, the test follows view_more to
 * CryptoActivity and scrolls its list, collecting every text it shows. It then compares those
 * texts with the sorted coins.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.Adapter.CryptoCurrencyAdapter;
import com.mivedex.ui.activity.cryptocurrency.CryptoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** Crypto rates, from the Home feed's crypto card: every coin the server quotes, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CryptoTest {

    /**
     * Depth-first search for the first RecyclerView whose adapter is a CryptoCurrencyAdapter.
     * Other RecyclerViews are still searched, because they are ViewGroups. Returns null while the
     * card is not bound in the feed.
     */
    static RecyclerView cryptoCard(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CryptoCurrencyAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = cryptoCard(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void moreOnTheCryptoCardListsEveryCoinWithItsPrice() throws Exception {
        List<JSONObject> coins = new ArrayList<>();
        JSONArray data = new JSONObject(HomeActivityTest.data("crypto.json")).getJSONArray("coins");
        for (int i = 0; i < data.length(); i++) coins.add(data.getJSONObject(i));
        // Sorts descending by market_cap. A coin with no market_cap gets NaN from optDouble, and
        // Double.compare ranks NaN above every number, so such coins come first.
        coins.sort((a, b) -> Double.compare(b.optDouble("market_cap"), a.optDouble("market_cap")));
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        RecyclerView feed = home.findViewById(R.id.news_recycler);
        // A one-slot array, so the lambda below can store the card it finds.
        RecyclerView[] card = {null};
        // Each check scrolls the feed another 300 px and searches again. A card with no items yet
        // does not count.
        assertTrue(AppRunner.waitFor(() -> {
            feed.scrollBy(0, 300);
            card[0] = cryptoCard(feed);
            return card[0] != null && card[0].getAdapter().getItemCount() > 0;
        }, 15000));
        // Brings the card's last item into view before view_more is looked up inside the card.
        card[0].scrollToPosition(card[0].getAdapter().getItemCount() - 1);
        AppRunner.settle(home, 2000);

        card[0].findViewById(R.id.view_more).performClick();
        CryptoActivity crypto = MyCityTest.follow(shadowOf(home).getNextStartedActivity(), CryptoActivity.class);
        RecyclerView list = crypto.findViewById(R.id.crypto_list);
        List<String> seen = new ArrayList<>();
        // Keeps each distinct text in first-seen order while scrolling 300 px per check. It stops
        // once the last coin, the one with the lowest market cap, has appeared. Its result is not
        // asserted; the checks below fail on a short list.
        AppRunner.waitFor(() -> {
            for (String text : AppRunner.texts(list)) if (!seen.contains(text)) seen.add(text);
            list.scrollBy(0, 300);
            return seen.contains(coins.get(coins.size() - 1).optString("name"));
        }, 20000);

        List<String> names = new ArrayList<>();
        for (JSONObject coin : coins) {
            names.add(coin.getString("name"));
            // DecimalFormat "##.##" keeps at most two decimals, drops trailing zeros and rounds
            // half-even. For example, 0.1234 gives "$ 0.12" and 2.0 gives "$ 2", taking the dollar
            // string as "$".
            assertTrue(seen.toString(), seen.contains(crypto.getString(R.string.dollar) + " " + new DecimalFormat("##.##").format(coin.getDouble("price"))));
        }
        // Filtering the seen texts down to coin names keeps screen order. The equality then holds
        // only if every name was shown, in market-cap order.
        List<String> listed = new ArrayList<>(seen);
        listed.retainAll(names);
        assertEquals(names, listed);
    }
}
