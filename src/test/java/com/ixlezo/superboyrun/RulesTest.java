/*
 * Checks config parsing, ad-network rotation, the Unity config reply and listener dispatch by
 * calling the classes directly, with no activity launched. Since it doesn't extend `GameTestCase`,
 * `reset` clears the shared config, the rotation counters and the recorded Unity messages before
 * each test. `reply` builds server answers around the sample ad setup in `EXTRA`, and
 * `ParseUtils.parseConfig` applies them to `MyAppConfig`. `InstantData` then looks networks up and
 * rotates among them.
 */
package com.ixlezo.superboyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ixlezo.superboyrun.common.AdNetworkName;
import com.ixlezo.superboyrun.common.InstantData;
import com.ixlezo.superboyrun.common.MixAdPair;
import com.ixlezo.superboyrun.common.MyAppConfig;
import com.ixlezo.superboyrun.event.GenericEvent;
import com.ixlezo.superboyrun.listener.ActionListener;
import com.ixlezo.superboyrun.service.GenericService;
import com.ixlezo.superboyrun.utils.ParseUtils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Per-network ids, plus ordered mix lists naming networks. "facebook" is lower case and
     * "Other" names no known network.
     */
    private static final String EXTRA = "{\"Admob\":{\"banner\":\"ab\",\"rectangle\":\"ar\",\"popup\":\"ap\",\"video\":\"av\"},"
            + "\"Facebook\":{\"banner\":\"fb\",\"rectangle\":\"fr\",\"popup\":\"fp\",\"video\":\"fv\"},"
            + "\"Adcolony\":{\"app_id\":\"ca\",\"video\":\"cv\"},\"Vungle\":{\"app_id\":\"va\"},\"Unity\":{\"video\":\"uv\"},"
            + "\"Chartboost\":{\"app_id\":\"ba\",\"app_signature\":\"bs\"},"
            + "\"mixBanner\":[\"facebook\",\"Admob\",\"Other\"],\"mixPopup\":[\"AppLovin\",\"Chartboost\"],"
            + "\"mixVideo\":[\"Adcolony\",\"Vungle\",\"Unity\"]}";

    /**
     * Status, then `main_config.extra_config_android` only when `extra` is given, then `API_URLS`
     * only when `urls` is given.
     */
    private static String reply(int status, String extra, String urls) {
        return "{\"status\":" + status + (extra == null ? "" : ",\"main_config\":{\"extra_config_android\":" + extra + "}")
                + (urls == null ? "" : ",\"API_URLS\":" + urls) + "}";
    }

    @Before
    public void reset() {
        MyAppConfig.clear();
        // -1 is the counters' start value before any rotation.
        InstantData.mixBannerCount = InstantData.mixPopupCount = InstantData.mixVideoCount = -1;
        UnityPlayer.messages.clear();
    }

    @Test
    public void configIsAppliedOnlyFromA200ReplyWithMainConfig() {
        // A non-200 reply, a 200 reply without `main_config` (its `API_URLS` included) and
        // unparsable text all leave the config untouched, with no exception.
        ParseUtils.parseConfig(reply(403, EXTRA, null));
        assertNull(MyAppConfig.getInstance().getMixAdBanners());
        ParseUtils.parseConfig(reply(200, null, "{\"CHECK_BONUS_CODE\":\"http://127.0.0.1/b\"}"));
        assertNull(MyAppConfig.getInstance().getCheckBonusCodeUrl());
        ParseUtils.parseConfig("not json");
        assertNull(MyAppConfig.getInstance().getMixAdBanners());
    }

    @Test
    public void optionalKeysKeepTheirValuesAndEachNetworkGetsItsIds() {
        MyAppConfig config = MyAppConfig.getInstance();
        config.setRateAppLink("market://old");
        ParseUtils.parseConfig(reply(200, EXTRA, null));
        // EXTRA has no rate link or mixRect key, so the earlier link is kept and the rectangles
        // stay null.
        assertEquals("market://old", config.getRateAppLink());
        assertNull(config.getMixAdRects());

        List<MixAdPair> banners = config.getMixAdBanners();
        // The lower-case "facebook" still maps to the Facebook network. "Other" keeps its slot as
        // a pair with a null name, so the list has three entries.
        assertEquals(AdNetworkName.FACEBOOK_NETWORK, banners.get(0).get_adName());
        assertEquals("fb", banners.get(0).get_adId());
        assertEquals("ab", banners.get(1).get_adId());
        assertNull(banners.get(2).get_adName());

        // AppLovin has no ids in EXTRA, so its id is null. Chartboost's app_id becomes the id and
        // its signature the second parameter.
        MixAdPair appLovin = config.getMixAdPopups().get(0);
        assertEquals(AdNetworkName.APPLOVIN_NETWORK, appLovin.get_adName());
        assertNull(appLovin.get_adId());
        MixAdPair chartboost = config.getMixAdPopups().get(1);
        assertEquals("ba", chartboost.get_adId());
        assertEquals("bs", chartboost.get_param2());

        // AdColony's video id is the id and its app_id the second parameter. Vungle's id comes
        // from app_id and Unity's from video.
        MixAdPair adcolony = config.getMixAdVideos().get(0);
        assertEquals("cv", adcolony.get_adId());
        assertEquals("ca", adcolony.get_param2());
        assertEquals("va", config.getMixAdVideos().get(1).get_adId());
        assertEquals("uv", config.getMixAdVideos().get(2).get_adId());
    }

    @Test
    public void networksAreFoundByNameAndShownInTurn() {
        ParseUtils.parseConfig(reply(200, EXTRA, null));
        assertEquals("ab", InstantData.getMixAdBannerByName(AdNetworkName.ADMOB_NETWORK).get_adId());
        // Lookup is by name within the banner list only. Vungle appears in videos, not banners, so
        // the lookup gives null.
        assertNull(InstantData.getMixAdBannerByName(AdNetworkName.VUNGLE_NETWORK));
        // Passing false returns the first network without moving the turn: the rotating calls
        // below start at "fb" again.
        assertEquals("fb", InstantData.getShowBannerNetwork(false).get_adId());
        List<String> turns = new ArrayList<String>();
        // `String.valueOf` records the unknown network's null id as "null".
        for (int i = 0; i < 4; i++) turns.add(String.valueOf(InstantData.getShowBannerNetwork(true).get_adId()));
        assertEquals(List.of("fb", "ab", "null", "fb"), turns);
        // Three banner entries give "fb", "ab", "null" and then wrap to "fb". Only the counter
        // modulo 3 is checked, so it may keep growing.
        assertEquals(0, InstantData.mixBannerCount % 3);
    }

    @Test
    public void unityConfigWithoutPricesCarriesOnlyTheStatus() throws Exception {
        ParseUtils.parseConfig(reply(200, EXTRA, null));
        // EXTRA carries no prices, so the reply has status 401 and no config key.
        MyAppConfig.getInstance().responseUnityConfig();
        String message = UnityPlayer.messages.get(0);
        // A Unity message is the method name, a space, then the JSON, so the text after the first
        // space is parsed.
        JSONObject sent = new JSONObject(message.substring(message.indexOf(' ') + 1));
        assertEquals(401, sent.getInt("status"));
        assertFalse(sent.has("config"));
    }

    @Test
    public void listenersAreCalledOncePerTypeInOrder() {
        final List<String> calls = new ArrayList<String>();
        GenericService service = new GenericService();
        ActionListener first = new ActionListener() {
            public void doAction(GenericEvent event) {
                calls.add("first " + event.getResult());
            }
        };
        ActionListener second = new ActionListener() {
            public void doAction(GenericEvent event) {
                calls.add("second " + event.getResult());
            }
        };
        // Adding `first` a second time for "A" adds no second call. The listener for "B" and the
        // event of type "C" reach nothing, so only the two "A" listeners run, in the order they
        // were added.
        service.addActionListener("A", first);
        service.addActionListener("A", second);
        service.addActionListener("A", first);
        service.addActionListener("B", second);
        service.fireActionListeners(new GenericEvent("A", null, 1));
        service.fireActionListeners(new GenericEvent("C", null, 2));
        assertEquals(List.of("first 1", "second 1"), calls);
    }
}
